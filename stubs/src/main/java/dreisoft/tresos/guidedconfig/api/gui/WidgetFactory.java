/*
 * Stand-in for tresos Studio's widget factory (host program, not the maker's code): creates the form
 * widgets of a backend's page on real SWT, registers them by id and refreshes them from the mementos.
 */
package dreisoft.tresos.guidedconfig.api.gui;

import dreisoft.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import dreisoft.tresos.guidedconfig.api.gui.form.ISWTWidget;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTable;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTableController;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class WidgetFactory
{
    public enum GroupDecoration
    {
        TITLE
    }

    public enum GroupLayout
    {
        VERTICAL
    }

    private final AbstractDCtxtBackend backend;

    private final Map<String, ISWTWidget> widgets = new HashMap<>();

    private final List<Runnable> refreshers = new ArrayList<>();

    public WidgetFactory(AbstractDCtxtBackend backend)
    {
        this.backend = backend;
    }

    public ISWTWidget getWidget(String widgetId)
    {
        return widgets.get(widgetId);
    }

    public SWTGroup createGroup(Composite parent, String widgetId, GroupDecoration decoration, GroupLayout layout, String title)
    {
        SWTGroup group = new SWTGroup(parent, title);
        widgets.put(widgetId, group);
        return group;
    }

    public void createLabel(SWTGroup parent, String widgetId, String forWidgetId, String text)
    {
        new Label(parent.getComposite(), SWT.NONE).setText(text);
    }

    /** Creates a check box bound to the root memento's boolean of that id. */
    public void createCheckBox(SWTGroup parent, String widgetId, String mementoId)
    {
        Button checkBox = new Button(parent.getComposite(), SWT.CHECK);
        checkBox.addListener(SWT.Selection, event -> backend.getMementoOperationHandler()
                .setBoolean(backend.getMemento(), mementoId, checkBox.getSelection()));
        Runnable refresher = () -> {
            if (!checkBox.isDisposed())
            {
                checkBox.setSelection(backend.getMemento().getBoolean(mementoId));
            }
        };
        refresher.run();
        refreshers.add(refresher);
    }

    public void createSpacer(SWTGroup parent, int horizontalSpan, int verticalSpan)
    {
        new Label(parent.getComposite(), SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false,
                horizontalSpan, verticalSpan));
    }

    /** Creates a table of the rows under the root memento's child of that id, a column per row attribute. */
    public SWTTable createTable(SWTGroup parent, String widgetId, String mementoId, String[] columnAttributes,
            String[] columnTitles)
    {
        SWTTable table = new SWTTable(parent.getComposite(), backend, mementoId, columnAttributes, columnTitles);
        widgets.put(widgetId, table);
        refreshers.add(table::refresh);
        return table;
    }

    public SWTText createText(SWTGroup parent, String widgetId, String label)
    {
        SWTText text = new SWTText(parent.getComposite(), label);
        widgets.put(widgetId, text);
        return text;
    }

    public void layout(Composite composite)
    {
        composite.layout(true, true);
    }

    public void registerWidgetController(SWTTableController controller)
    {
        controller.getTable().setController(controller);
    }

    public void unregisterWidgetController(SWTTableController controller)
    {
        // the table keeps its controller until another one is registered
    }

    /** Refreshes all widgets from the mementos. */
    public void refresh()
    {
        refreshers.forEach(Runnable::run);
    }
}
