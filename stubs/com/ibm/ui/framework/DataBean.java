// Stand-in for the UI toolkit's DataBean interface: the model object a panel reads and writes.
package com.ibm.ui.framework;

public interface DataBean {
    void load();

    void verifyChanges();

    void save();

    Capabilities getCapabilities();
}
