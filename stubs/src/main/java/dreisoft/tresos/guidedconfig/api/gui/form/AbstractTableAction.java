/*
 * Stand-in for tresos Studio's table action (host program, not the maker's code): a tool bar button of a
 * table; the table asks it to update its enablement when the selection changes.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.ToolItem;

public abstract class AbstractTableAction
{
    final ImageDescriptor icon;

    final String tooltip;

    ToolItem item;

    public AbstractTableAction(ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip)
    {
        this.icon = icon;
        this.tooltip = tooltip;
    }

    public abstract void doRun();

    public void doUpdateEnablement()
    {
        // enabled unless a subclass says otherwise
    }

    public void setEnabled(boolean enable)
    {
        if (item != null && !item.isDisposed())
        {
            item.setEnabled(enable);
        }
    }
}
