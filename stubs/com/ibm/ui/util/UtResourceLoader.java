// Stand-in for the UI toolkit's UtResourceLoader: texts from a .properties bundle, {0}-style arguments.
package com.ibm.ui.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtResourceLoader {
    private final Locale locale;
    private ResourceBundle bundle;

    public UtResourceLoader(String bundleBaseName, Locale locale) {
        this.locale = locale == null ? Locale.getDefault() : locale;
        try {
            bundle = ResourceBundle.getBundle(bundleBaseName, this.locale);
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    /** The text of key; the key itself when the bundle or the key is missing. */
    public String format(String key) {
        try {
            return bundle == null ? key : bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** The text of key with {0}, {1}, ... replaced by args. */
    public String format(String key, Object[] args) {
        return new MessageFormat(format(key), locale).format(args);
    }
}
