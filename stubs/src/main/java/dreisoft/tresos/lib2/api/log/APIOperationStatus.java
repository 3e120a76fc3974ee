/*
 * Stand-in for tresos Studio's operation status (host program, not the maker's code): a code with an
 * IStatus severity, message parameters and child statuses; messages come from the bundle registered
 * under getResourceBundleName().
 */
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.ResourceHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class APIOperationStatus
{
    private final String code;

    private final int severity;

    private final Object[] params;

    private final List<APIOperationStatus> children = new ArrayList<>();

    protected APIOperationStatus(String code, int severity, Object[] params, boolean userStatus)
    {
        this(code, severity, params, userStatus, new Date());
    }

    protected APIOperationStatus(String code, int severity, Object[] params, boolean userStatus, Date timestamp)
    {
        this.code = code;
        this.severity = severity;
        this.params = params;
    }

    /** @return a new, empty status with severity OK, to which child statuses may be added */
    public static APIOperationStatus getOkStatus()
    {
        return new APIOperationStatus("OK", 0, new Object[0], false); //$NON-NLS-1$
    }

    public void addStatus(APIOperationStatus child)
    {
        children.add(child);
    }

    /** @return the highest severity of this status and its children */
    public int getSeverity()
    {
        int result = severity;
        for (APIOperationStatus child : children)
        {
            result = Math.max(result, child.getSeverity());
        }
        return result;
    }

    public boolean isOk()
    {
        return getSeverity() == 0;
    }

    public String getCode()
    {
        return code;
    }

    public String getResourceBundleName()
    {
        return null;
    }

    /** @return the message of this status followed by those of its children, one a line */
    public String formatMessage(int flags)
    {
        List<String> lines = new ArrayList<>();
        if (children.isEmpty() || severity != 0)
        {
            lines.add(ResourceHandler.format(getResourceBundleName(), code, params));
        }
        for (APIOperationStatus child : children)
        {
            lines.add(child.formatMessage(flags));
        }
        return String.join("\n", lines); //$NON-NLS-1$
    }

    /** @return the messages of the error statuses among this status and its children */
    public String getErrorMessage(boolean withChildren, boolean withCode)
    {
        List<String> lines = new ArrayList<>();
        if (severity == 4)
        {
            lines.add(ResourceHandler.format(getResourceBundleName(), code, params));
        }
        for (APIOperationStatus child : children)
        {
            if (child.getSeverity() == 4)
            {
                lines.add(child.getErrorMessage(withChildren, withCode));
            }
        }
        return String.join("\n", lines); //$NON-NLS-1$
    }
}
