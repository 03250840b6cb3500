// Stand-in for the UI toolkit's ValueDescriptor: one choice of a combo or list (name and title).
package com.ibm.ui.framework;

public class ValueDescriptor extends AbstractDescriptor {
    public ValueDescriptor(String name, String title) {
        super(name, title);
    }
}
