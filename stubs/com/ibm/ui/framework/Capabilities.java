// Stand-in for the UI toolkit's Capabilities type (a bean's getCapabilities() result; always null here).
package com.ibm.ui.framework;

public class Capabilities {
}
