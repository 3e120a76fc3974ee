/*
 * Stand-in for tresos Studio's group widget (host program, not the maker's code): an SWT group with a
 * two-column grid that the factory puts the group's widgets in.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTGroup implements ISWTWidget
{
    private final Group group;

    public SWTGroup(Composite parent, String title)
    {
        group = new Group(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout(2, false));
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    public Composite getComposite()
    {
        return group;
    }
}
