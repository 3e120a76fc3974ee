/*
 * Stand-in for tresos Studio's text widget (host program, not the maker's code): a label and a text
 * field whose value the plug-in sets through the controller.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SWTText implements ISWTWidget
{
    private final Text text;

    private final Controller controller = new Controller();

    public SWTText(Composite parent, String label)
    {
        new Label(parent, SWT.NONE).setText(label);
        text = new Text(parent, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    public Controller getController()
    {
        return controller;
    }

    /** The controller of a text widget. */
    public class Controller
    {
        public void doSetValue(String value)
        {
            text.setText(value);
        }

        public void doChangeEnablement(String widgetId, boolean enabled)
        {
            text.setEnabled(enabled);
        }
    }
}
