/*
 * Stand-in for tresos Studio's table widget (host program, not the maker's code): an SWT table of the
 * rows under its table memento, a column per memento attribute, a tool bar with the host's own Add and
 * Duplicate buttons and the actions that the plug-in adds, and cell editing through each column's cell
 * editor factory (none = not editable), value converter and the table's controller.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import dreisoft.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class SWTTable implements ISWTWidget
{
    final AbstractDCtxtBackend backend;

    private final String mementoId;

    private final ColumnDescription[] columns;

    private final ToolBar toolBar;

    private final TableViewer viewer;

    private final List<AbstractTableAction> actions = new ArrayList<>();

    private SWTTableController controller;

    public SWTTable(Composite parent, AbstractDCtxtBackend backend, String mementoId, String[] attributes, String[] titles)
    {
        this.backend = backend;
        this.mementoId = mementoId;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        toolBar = new ToolBar(composite, SWT.FLAT);
        addToolItem("Add", () -> controller.doAddRow()); //$NON-NLS-1$
        addToolItem("Duplicate", () -> controller.doDuplicateRows(getSelections(), getNumberOfRows())); //$NON-NLS-1$
        viewer = new TableViewer(composite, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        viewer.getTable().setHeaderVisible(true);
        viewer.getTable().setLinesVisible(true);
        GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
        tableData.heightHint = 160;
        viewer.getTable().setLayoutData(tableData);
        viewer.setContentProvider((IStructuredContentProvider) input -> rows().toArray());
        columns = new ColumnDescription[attributes.length];
        for (int i = 0; i < attributes.length; i++)
        {
            TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
            column.getColumn().setText(titles[i]);
            column.getColumn().setWidth(110);
            columns[i] = new ColumnDescription(attributes[i], column.getColumn());
            String attribute = attributes[i];
            column.setLabelProvider(new ColumnLabelProvider()
            {
                @Override
                public String getText(Object row)
                {
                    String value = ((Memento) row).getString(attribute);
                    return value == null ? "" : value; //$NON-NLS-1$
                }
            });
            column.setEditingSupport(new CellEditing(i));
        }
        viewer.addSelectionChangedListener(event -> updateEnablement());
        controller = new SWTTableController(this, "/" + mementoId); //$NON-NLS-1$
        viewer.setInput(this);
    }

    private void addToolItem(String text, Runnable run)
    {
        ToolItem item = new ToolItem(toolBar, SWT.PUSH);
        item.setText(text);
        item.addListener(SWT.Selection, event -> run.run());
    }

    private List<Memento> rows()
    {
        Memento tableMemento = backend.getMemento().getMemento(mementoId);
        return tableMemento == null ? List.of() : tableMemento.getChildren();
    }

    /** Shows the mementos' current values and updates the actions' enablement. */
    public void refresh()
    {
        if (!viewer.getTable().isDisposed())
        {
            viewer.refresh();
            updateEnablement();
        }
    }

    private void updateEnablement()
    {
        for (AbstractTableAction action : actions)
        {
            action.doUpdateEnablement();
        }
    }

    /** Called by the widget factory when a controller is registered for this table. */
    public void setController(SWTTableController tableController)
    {
        controller = tableController;
    }

    public Shell getShell()
    {
        return viewer.getTable().getShell();
    }

    public void addTableAction(AbstractTableAction action)
    {
        ToolItem item = new ToolItem(toolBar, SWT.PUSH);
        item.setImage(action.icon.createImage());
        item.setToolTipText(action.tooltip);
        item.addListener(SWT.Selection, event -> action.doRun());
        item.addListener(SWT.Dispose, event -> item.getImage().dispose());
        action.item = item;
        actions.add(action);
        action.doUpdateEnablement();
        toolBar.getParent().layout(true);
    }

    public void addTableActionSeparator()
    {
        new ToolItem(toolBar, SWT.SEPARATOR);
        toolBar.getParent().layout(true);
    }

    public SWTTableController getController()
    {
        return controller;
    }

    public ColumnDescription[] getColumnDescriptions()
    {
        return columns;
    }

    public void update()
    {
        refresh();
    }

    public int[] getSelections()
    {
        return viewer.getTable().getSelectionIndices();
    }

    public void setSelection(int row)
    {
        viewer.getTable().setSelection(row);
        updateEnablement();
    }

    public int getNumberOfRows()
    {
        return rows().size();
    }

    public Memento[] getSelectedMementos()
    {
        Object[] selected = viewer.getStructuredSelection().toArray();
        return Arrays.copyOf(selected, selected.length, Memento[].class);
    }

    /** A column of the table: its memento attribute, tool tip, value range, converter and cell editor factory. */
    public static class ColumnDescription
    {
        final String attribute;

        private final TableColumn column;

        private String[] range = new String[0];

        private ValueConverter valueConverter;

        private CellEditorFactory cellEditorFactory;

        ColumnDescription(String attribute, TableColumn column)
        {
            this.attribute = attribute;
            this.column = column;
        }

        public void setValueConverter(ValueConverter converter)
        {
            valueConverter = converter;
        }

        public void setCellEditorFactory(CellEditorFactory factory)
        {
            factory.column = this;
            cellEditorFactory = factory;
        }

        public void setRange(String[] values)
        {
            range = values;
        }

        public String[] getRange()
        {
            return range;
        }

        public void setToolTip(String toolTip)
        {
            column.setToolTipText(toolTip);
        }
    }

    /** Edits a column's cells: combo boxes hold the index of the value in the range. */
    private class CellEditing extends EditingSupport
    {
        private final int index;

        private CellEditor editor;

        CellEditing(int index)
        {
            super(viewer);
            this.index = index;
        }

        @Override
        protected boolean canEdit(Object row)
        {
            return columns[index].cellEditorFactory != null;
        }

        @Override
        protected CellEditor getCellEditor(Object row)
        {
            editor = columns[index].cellEditorFactory.createCellEditor(rows().indexOf(row), viewer.getTable());
            return editor;
        }

        @Override
        protected Object getValue(Object row)
        {
            String value = ((Memento) row).getString(columns[index].attribute);
            if (editor instanceof ComboBoxCellEditor)
            {
                return List.of(((ComboBoxCellEditor) editor).getItems()).indexOf(value);
            }
            return value == null ? "" : value; //$NON-NLS-1$
        }

        @Override
        protected void setValue(Object row, Object value)
        {
            String newValue;
            if (editor instanceof ComboBoxCellEditor)
            {
                String[] items = ((ComboBoxCellEditor) editor).getItems();
                int selected = (Integer) value;
                if (selected < 0 || selected >= items.length)
                {
                    return;
                }
                newValue = items[selected];
            }
            else
            {
                newValue = (String) value;
            }
            String original = ((Memento) row).getString(columns[index].attribute);
            ValueConverter converter = columns[index].valueConverter;
            if (newValue.equals(original) || (converter != null && !converter.doVerifyValue(original, newValue)))
            {
                return;
            }
            controller.doSetCellValue(rows().indexOf(row), index, newValue);
        }
    }
}
