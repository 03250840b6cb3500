// Stand-in for the UI toolkit's TaskMessage: a modal message box, shown as text, answered by a typed line.
package com.ibm.ui.framework;

import java.util.Arrays;

public class TaskMessage {
    private final String text;
    private final int style;
    private final String[] buttons;
    private final String defaultButton;

    public TaskMessage(UserTaskManager utm, String text, int style) {
        this(utm, text, style, null, null);
    }

    public TaskMessage(UserTaskManager utm, String text, int style, String[] buttons, String defaultButton) {
        this.text = text;
        this.style = style;
        this.buttons = buttons == null || buttons.length == 0 ? new String[] {"OK"} : buttons;
        this.defaultButton = defaultButton;
    }

    /** Shows the message and blocks until a button is chosen; returns its 0-based index. */
    public int invoke() {
        int dflt = Math.max(0, Arrays.asList(buttons).indexOf(defaultButton));
        System.out.println();
        System.out.println("-- " + (style == 1 ? "Error" : style == 2 ? "Information" : style == 3 ? "Warning" : "Message") + " --");
        System.out.println(text);
        for (int i = 0; i < buttons.length; i++)
            System.out.println("  " + (i + 1) + ") " + buttons[i] + (i == dflt ? " (default)" : ""));
        while (true) {
            String line = UserTaskManager.readLine();
            if (line == null || line.isBlank()) return dflt;
            line = line.strip();
            for (int i = 0; i < buttons.length; i++)
                if (line.equals(Integer.toString(i + 1)) || line.equalsIgnoreCase(buttons[i])) return i;
            System.out.println("Answer with a button's number or label (an empty line: " + buttons[dflt] + ").");
        }
    }
}
