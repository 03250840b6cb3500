// Stand-in for the UI toolkit's IllegalUserDataException: a bean rejects what the user entered (unchecked).
package com.ibm.ui.framework;

public class IllegalUserDataException extends RuntimeException {
    public IllegalUserDataException() {
    }

    public IllegalUserDataException(String message) {
        super(message);
    }
}
