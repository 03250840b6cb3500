// Stand-in for the UI toolkit's TaskActionEvent: the element that fired and the action command.
package com.ibm.ui.framework;

public class TaskActionEvent {
    private final String elementName;
    private final String actionCommand;

    TaskActionEvent(String elementName, String actionCommand) {
        this.elementName = elementName;
        this.actionCommand = actionCommand;
    }

    public String getElementName() {
        return elementName;
    }

    public String getActionCommand() {
        return actionCommand;
    }
}
