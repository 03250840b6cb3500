// Stand-in for the UI toolkit's TaskManagerException: a panel cannot be loaded or shown (checked).
package com.ibm.ui.framework;

public class TaskManagerException extends Exception {
    TaskManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
