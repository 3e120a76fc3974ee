/*
 * Stand-in for tresos Studio's combo box cell editor factory (host program, not the maker's code): a
 * read-only combo box offering the column's range.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ComboBoxCellEditorFactory extends CellEditorFactory
{
    public CellEditor doCreateCellEditor(Composite parent)
    {
        return new ComboBoxCellEditor(parent, column.getRange(), SWT.READ_ONLY);
    }

    @Override
    CellEditor createCellEditor(int row, Composite parent)
    {
        return doCreateCellEditor(parent);
    }
}
