// Stand-in for the UI toolkit's TaskDefinitionException: an error in a panel's definition (unchecked).
package com.ibm.ui.framework;

public class TaskDefinitionException extends RuntimeException {
}
