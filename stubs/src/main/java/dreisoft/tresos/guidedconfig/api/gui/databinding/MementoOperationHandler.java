/*
 * Stand-in for tresos Studio's memento operation handler (host program, not the maker's code): applies
 * memento changes, groups them in transactions and, when the outermost transaction is committed (or at
 * once outside of one), hands the changed paths to the backend's doHandleUpdatedData. It keeps no undo history.
 */
package dreisoft.tresos.guidedconfig.api.gui.databinding;

import dreisoft.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import java.util.ArrayList;
import java.util.List;

public class MementoOperationHandler
{
    private final AbstractDCtxtBackend backend;

    private final List<String> changedPaths = new ArrayList<>();

    private int depth;

    public MementoOperationHandler(AbstractDCtxtBackend backend)
    {
        this.backend = backend;
    }

    public void beginTransaction(String label)
    {
        depth++;
    }

    public void commitTransaction()
    {
        depth--;
        changed(null);
    }

    public void resetOperationHistory()
    {
        // no undo history is kept
    }

    public void setString(Memento memento, String attr, String value)
    {
        memento.setString(attr, value);
        changed(memento.getPath() + "/" + attr); //$NON-NLS-1$
    }

    public void setInteger(Memento memento, String attr, long value)
    {
        memento.setInteger(attr, value);
        changed(memento.getPath() + "/" + attr); //$NON-NLS-1$
    }

    public void setBoolean(Memento memento, String attr, boolean value)
    {
        memento.setBoolean(attr, value);
        changed(memento.getPath() + "/" + attr); //$NON-NLS-1$
    }

    public void setMemento(Memento parent, Memento child)
    {
        parent.addMemento(child);
        changed(child.getPath());
    }

    public void setMemento(String parentPath, Memento child)
    {
        setMemento(backend.getMemento().getMemento(parentPath), child);
    }

    public void unsetMemento(Memento memento)
    {
        String path = memento.getPath();
        memento.getParent().unsetMemento(memento);
        changed(path);
    }

    private void changed(String path)
    {
        if (path != null)
        {
            changedPaths.add(path);
        }
        if (depth == 0 && !changedPaths.isEmpty())
        {
            List<String> paths = new ArrayList<>(changedPaths);
            changedPaths.clear();
            backend.doHandleUpdatedData(paths);
        }
    }
}
