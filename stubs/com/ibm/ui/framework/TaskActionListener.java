// Stand-in for the UI toolkit's TaskActionListener: receives button, commit and cancel events of a panel.
package com.ibm.ui.framework;

public interface TaskActionListener {
    void actionPerformed(TaskActionEvent event);
}
