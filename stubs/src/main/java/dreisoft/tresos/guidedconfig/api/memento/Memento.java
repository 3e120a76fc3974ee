/*
 * Stand-in for tresos Studio's memento (host program, not the maker's code): a tree of nodes with typed
 * attributes that a wizard backend keeps its state in. Children are created through the factory.
 * Attribute ids and memento ids that start with "/" address the root.
 */
package dreisoft.tresos.guidedconfig.api.memento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Memento implements Cloneable
{
    private final String id;

    private final AbstractMementoFactory factory;

    private Memento parent;

    private List<Memento> children = new ArrayList<>();

    private Map<String, String> attributes = new LinkedHashMap<>();

    private List<String> persistentAttributes = new ArrayList<>();

    public Memento(String id, AbstractMementoFactory factory)
    {
        this.id = id;
        this.factory = factory;
    }

    public String getId()
    {
        return id;
    }

    public AbstractMementoFactory getFactory()
    {
        return factory;
    }

    public Memento getParent()
    {
        return parent;
    }

    public boolean isRootMemento()
    {
        return parent == null;
    }

    /** @return "/id/id" from the root; an unnamed memento is named by its index */
    public String getPath()
    {
        if (parent == null)
        {
            return ""; //$NON-NLS-1$
        }
        return parent.getPath() + "/" + (id != null ? id : String.valueOf(parent.children.indexOf(this))); //$NON-NLS-1$
    }

    /** @return the child of that id, or the memento at that path when the id starts with "/" */
    public Memento getMemento(String childId)
    {
        if (childId.startsWith("/")) //$NON-NLS-1$
        {
            Memento memento = getRoot();
            for (String segment : childId.substring(1).split("/")) //$NON-NLS-1$
            {
                Memento child = memento.getMemento(segment);
                if (child == null && segment.matches("\\d+") && Integer.parseInt(segment) < memento.children.size()) //$NON-NLS-1$
                {
                    child = memento.children.get(Integer.parseInt(segment));
                }
                if (child == null)
                {
                    return null;
                }
                memento = child;
            }
            return memento;
        }
        for (Memento child : children)
        {
            if (childId.equals(child.id))
            {
                return child;
            }
        }
        return null;
    }

    public Memento getMemento(int index)
    {
        return children.get(index);
    }

    /** Creates an unnamed child through the factory. */
    public Memento setMemento()
    {
        Memento child = factory.getMemento(this, null);
        addMemento(child);
        return child;
    }

    /** @return the child of that id, created through the factory if there is none */
    public Memento setMemento(String childId)
    {
        Memento child = getMemento(childId);
        if (child == null)
        {
            child = factory.getMemento(this, childId);
            addMemento(child);
        }
        return child;
    }

    /** Attaches a memento that the factory created for this parent. */
    public void addMemento(Memento child)
    {
        child.parent = this;
        children.add(child);
    }

    public void unsetMemento(Memento child)
    {
        if (children.remove(child))
        {
            child.parent = null;
        }
    }

    public List<Memento> getChildren()
    {
        return new ArrayList<>(children);
    }

    public int getNumberOfChildren()
    {
        return children.size();
    }

    public String getString(String attr)
    {
        return owner(attr).attributes.get(key(attr));
    }

    public void setString(String attr, String value)
    {
        owner(attr).attributes.put(key(attr), value);
    }

    /** @return the integer value, 0 when unset or not a number */
    public long getInteger(String attr)
    {
        String value = getString(attr);
        try
        {
            return value == null ? 0L : Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0L;
        }
    }

    public void setInteger(String attr, long value)
    {
        setString(attr, String.valueOf(value));
    }

    public boolean getBoolean(String attr)
    {
        return Boolean.parseBoolean(getString(attr));
    }

    public void setBoolean(String attr, boolean value)
    {
        setString(attr, String.valueOf(value));
    }

    public void setPersistent(boolean persistent)
    {
        // the host keeps the persistent attributes of the root memento in the configuration file
    }

    public void setPersistentAttributes(String[] attrs)
    {
        persistentAttributes = new ArrayList<>(Arrays.asList(attrs));
    }

    public List<String> getPersistentAttributes()
    {
        return persistentAttributes;
    }

    /** Detaches this memento from its parent. */
    public void dispose()
    {
        if (parent != null)
        {
            parent.unsetMemento(this);
        }
    }

    /** @return a detached deep copy */
    @Override
    public Memento clone()
    {
        try
        {
            Memento copy = (Memento) super.clone();
            copy.parent = null;
            copy.attributes = new LinkedHashMap<>(attributes);
            copy.children = new ArrayList<>();
            for (Memento child : children)
            {
                copy.addMemento(child.clone());
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private Memento getRoot()
    {
        return parent == null ? this : parent.getRoot();
    }

    private Memento owner(String attr)
    {
        return attr.startsWith("/") ? getRoot() : this; //$NON-NLS-1$
    }

    private static String key(String attr)
    {
        return attr.startsWith("/") ? attr.substring(1) : attr; //$NON-NLS-1$
    }
}
