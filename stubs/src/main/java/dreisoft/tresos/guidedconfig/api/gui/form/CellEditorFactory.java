/*
 * Part of the stand-in for tresos Studio (host program, not the maker's code): what a table column's
 * cell editor factories have in common.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

public abstract class CellEditorFactory
{
    /** the column that the factory is set on */
    SWTTable.ColumnDescription column;

    /** @return the cell editor for that row, or null when the cell may not be edited */
    abstract CellEditor createCellEditor(int row, Composite parent);
}
