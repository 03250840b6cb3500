// Stand-in for the UI toolkit's ItemDescriptor: one table cell or list item (name and title).
package com.ibm.ui.framework;

public class ItemDescriptor extends AbstractDescriptor {
    public ItemDescriptor() {
        this(null, null);
    }

    public ItemDescriptor(String name, String title) {
        super(name, title);
    }
}
