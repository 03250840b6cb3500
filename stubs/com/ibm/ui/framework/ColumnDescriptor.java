// Stand-in for the UI toolkit's ColumnDescriptor (a table's column structure; columns come from the panel definition here).
package com.ibm.ui.framework;

public class ColumnDescriptor {
}
