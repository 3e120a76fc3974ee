/*
 * Stand-in for tresos Studio's table controller (host program, not the maker's code): applies the
 * table's row and cell changes to the rows under the table's memento, through the memento operation handler.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

public class SWTTableController
{
    final SWTTable table;

    private final String mementoPath;

    public SWTTableController(SWTTable table, String mementoPath)
    {
        this.table = table;
        this.mementoPath = mementoPath;
    }

    public SWTTable getTable()
    {
        return table;
    }

    public MementoOperationHandler getMementoOperationHandler()
    {
        return table.backend.getMementoOperationHandler();
    }

    public Memento getWidgetMemento()
    {
        return table.backend.getMemento().getMemento(mementoPath);
    }

    public Memento getRowMemento(int row)
    {
        return getWidgetMemento().getMemento(row);
    }

    /** Adds a row created through the memento factory. */
    public void doAddRow()
    {
        Memento widgetMemento = getWidgetMemento();
        getMementoOperationHandler().setMemento(widgetMemento, widgetMemento.getFactory().getMemento(widgetMemento, null));
    }

    public void doRemoveRows(int[] rows)
    {
        MementoOperationHandler moh = getMementoOperationHandler();
        Memento[] removed = new Memento[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            removed[i] = getRowMemento(rows[i]);
        }
        moh.beginTransaction("remove rows"); //$NON-NLS-1$
        for (Memento row : removed)
        {
            moh.unsetMemento(row);
        }
        moh.commitTransaction();
    }

    /** Appends a copy of each of the rows at the end of the table. */
    public void doDuplicateRows(int[] rows, int toRow)
    {
        MementoOperationHandler moh = getMementoOperationHandler();
        moh.beginTransaction("duplicate rows"); //$NON-NLS-1$
        for (int row : rows)
        {
            moh.setMemento(getWidgetMemento(), getRowMemento(row).clone());
        }
        moh.commitTransaction();
    }

    /** Sets the value as the string of the column's memento attribute. */
    public void doSetCellValue(int row, int column, String value)
    {
        getMementoOperationHandler().setString(getRowMemento(row), table.getColumnDescriptions()[column].attribute, value);
    }
}
