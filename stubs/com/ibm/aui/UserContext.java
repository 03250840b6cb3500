// Stand-in for the console host's UserContext: the locale and the user object handed to a task.
package com.ibm.aui;

import java.util.Locale;

public class UserContext {
    private final Locale locale;
    private final Object userObject;

    public UserContext(Locale locale, Object userObject) {
        this.locale = locale;
        this.userObject = userObject;
    }

    public Locale getLocale() {
        return locale;
    }

    public Object getUserObject() {
        return userObject;
    }
}
