// Stand-in for the UI toolkit's ColumnSortDescriptor (a table's sort criteria; not used for display here).
package com.ibm.ui.framework;

public class ColumnSortDescriptor {
}
