// Stand-in for the UI toolkit's AbstractDescriptor: a name (id) and a display title; toString() is the title.
package com.ibm.ui.framework;

public abstract class AbstractDescriptor {
    private String title;

    AbstractDescriptor(String name, String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return title;
    }
}
