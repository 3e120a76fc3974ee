/*
 * Stand-in for tresos Studio's row cell editor factory (host program, not the maker's code): a text
 * cell editor.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractTableRowCellEditorFactory extends CellEditorFactory
{
    public CellEditor doCreateCellEditor(int row, Composite parent)
    {
        return new TextCellEditor(parent);
    }

    @Override
    CellEditor createCellEditor(int row, Composite parent)
    {
        return doCreateCellEditor(row, parent);
    }
}
