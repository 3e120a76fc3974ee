/*
 * Stand-in for tresos Studio's data model context (host program, not the maker's code): a node of the
 * ECU configuration that the stand-in host reads from its configuration file (see EcuConfigurationFile).
 * Nodes are the ECU, module configurations, containers, container lists, parameters (var), references
 * (ref) and choice containers (chc). AUTOSAR paths leave the container lists out: /Pkg/Module/Container/...
 */
package dreisoft.tresos.datamodel2.api.model;

import java.util.ArrayList;
import java.util.List;

public class DCtxt
{
    enum Kind
    {
        ECU, MODULE, CTR, LIST, VAR, REF, CHC
    }

    private static final String ASPATH = "ASPath:"; //$NON-NLS-1$

    public final Var var = new Var();

    public final Ctr ctr = new Ctr();

    public final Ref ref = new Ref();

    public final Chc chc = new Chc();

    public final Any any = new Any();

    public final Opt opt = new Opt();

    final Kind kind;

    String name;

    DCtxt parent;

    final List<DCtxt> children = new ArrayList<>();

    /** parameter value, reference target path, selected choice or module path */
    String value;

    boolean enabled = true;

    boolean optional;

    int importerInfo;

    /** the definition node that this node was made from */
    DCtxt definition;

    /** module: the schema path of its definition */
    String schema;

    DCtxt(Kind kind, String name)
    {
        this.kind = kind;
        this.name = name;
    }

    /** @return a new node with all that the definition node holds, defaults set, lists empty */
    static DCtxt instantiate(DCtxt def, String name)
    {
        DCtxt node = new DCtxt(def.kind, name);
        node.definition = def;
        node.value = def.value;
        node.enabled = !def.optional;
        if (def.kind != Kind.LIST)
        {
            for (DCtxt childDef : def.children)
            {
                node.add(instantiate(childDef, childDef.name));
            }
        }
        return node;
    }

    void add(DCtxt child)
    {
        child.parent = this;
        children.add(child);
    }

    /** @return the first child of that name, or null */
    DCtxt child(String childName)
    {
        for (DCtxt child : children)
        {
            if (child.name.equals(childName))
            {
                return child;
            }
        }
        return null;
    }

    /** @return a new entry of this list, made from the list's entry definition if it has one */
    DCtxt newEntry(String entryName)
    {
        DCtxt entry = (definition != null && !definition.children.isEmpty())
                ? instantiate(definition.children.get(0), entryName) : new DCtxt(Kind.CTR, entryName);
        add(entry);
        return entry;
    }

    private DCtxt root()
    {
        return parent == null ? this : parent.root();
    }

    /** @return the node at that AUTOSAR path below the ECU, or null */
    private DCtxt resolve(String arPath)
    {
        for (DCtxt module : root().children)
        {
            if (arPath.equals(module.value))
            {
                return module;
            }
            if (arPath.startsWith(module.value + "/")) //$NON-NLS-1$
            {
                DCtxt node = module;
                for (String segment : arPath.substring(module.value.length() + 1).split("/")) //$NON-NLS-1$
                {
                    node = node.pathChild(segment);
                    if (node == null)
                    {
                        return null;
                    }
                }
                return node;
            }
        }
        return null;
    }

    /** @return the child of that name on the AUTOSAR path: list entries stand directly below the list's parent */
    private DCtxt pathChild(String segment)
    {
        for (DCtxt child : children)
        {
            if (child.kind == Kind.LIST)
            {
                DCtxt entry = child.child(segment);
                if (entry != null)
                {
                    return entry;
                }
            }
            else if (child.name.equals(segment))
            {
                return child;
            }
        }
        return null;
    }

    private long toLong()
    {
        try
        {
            return value == null ? 0L : Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0L;
        }
    }

    /** @return the node at "ASPath:/..." or the child of that name */
    public DCtxt get(String path)
    {
        return path.startsWith(ASPATH) ? resolve(path.substring(ASPATH.length())) : child(path);
    }

    /** @return the AUTOSAR path, /Pkg/Module/Container/... */
    public String getPathWithoutType(String type)
    {
        switch (kind)
        {
            case ECU:
                return ""; //$NON-NLS-1$
            case MODULE:
                return value;
            default:
                DCtxt pathParent = parent.kind == Kind.LIST ? parent.parent : parent;
                return pathParent.getPathWithoutType(type) + "/" + name; //$NON-NLS-1$
        }
    }

    public String getPath()
    {
        return ASPATH + getPathWithoutType("ASPath"); //$NON-NLS-1$
    }

    public String getName()
    {
        return name;
    }

    public DCtxt getParent()
    {
        return parent;
    }

    /** @return a new list of the containers, lists, parameters, references and choices below this node */
    public List<DCtxt> getChildren()
    {
        return new ArrayList<>(children);
    }

    /** @return the module configurations of the definition with that schema path */
    public List<DCtxt> getFromSchema(String schemaPath)
    {
        List<DCtxt> modules = new ArrayList<>();
        for (DCtxt module : root().children)
        {
            if (schemaPath.equals(module.schema))
            {
                modules.add(module);
            }
        }
        return modules;
    }

    /** @return whether the child of that name exists and, if optional, is enabled */
    public boolean isExisting(String childName)
    {
        DCtxt child = child(childName);
        return child != null && child.enabled;
    }

    public boolean isReadonly()
    {
        return false;
    }

    public void startTransaction(String label)
    {
        // changes apply at once; the host saves the whole model
    }

    public void finishTransaction()
    {
        // changes apply at once; the host saves the whole model
    }

    /** Facet of a parameter, or of a container for its parameters by name. */
    public class Var
    {
        public long getInt()
        {
            return toLong();
        }

        public long getInt(String param)
        {
            DCtxt child = child(param);
            return child == null ? 0L : child.var.getInt();
        }

        public boolean getBool()
        {
            return "true".equalsIgnoreCase(value) || "1".equals(value); //$NON-NLS-1$ //$NON-NLS-2$
        }

        public boolean getBool(String param)
        {
            DCtxt child = child(param);
            return child != null && child.var.getBool();
        }

        public String getString(String param)
        {
            DCtxt child = child(param);
            return child == null ? null : child.value;
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue(String newValue)
        {
            value = newValue;
        }

        public void setBool(boolean newValue)
        {
            value = String.valueOf(newValue);
        }

        public void setInt(long newValue)
        {
            value = String.valueOf(newValue);
        }

        public void setEnable(boolean enable)
        {
            enabled = enable;
        }

        public void setEnable(String param, boolean enable)
        {
            DCtxt child = child(param);
            if (child != null)
            {
                child.enabled = enable;
            }
        }

        public boolean isEnabled(String param)
        {
            DCtxt child = child(param);
            return child != null && child.enabled;
        }

        /** @return the importer flags of that parameter: 2 manually edited, 8 imported, 0x40 calculated */
        public int getImporterInfo(String param)
        {
            DCtxt child = child(param);
            return child == null ? 0 : child.importerInfo;
        }
    }

    /** Facet of a container. */
    public class Ctr
    {
        /** @return a new entry of the list of that name, with all that its definition holds */
        public DCtxt addCtr(String definitionName, String entryName)
        {
            DCtxt list = child(definitionName);
            return list == null ? null : list.newEntry(entryName);
        }

        public List<DCtxt> getEntries(String definitionName)
        {
            DCtxt list = child(definitionName);
            return list == null ? new ArrayList<>() : list.getChildren();
        }

        public boolean deleteAll(String definitionName)
        {
            DCtxt list = child(definitionName);
            if (list != null)
            {
                list.children.clear();
            }
            return list != null;
        }

        public void delete()
        {
            parent.children.remove(DCtxt.this);
        }

        /** @return the child of that name; for a choice, its selected container */
        public DCtxt get(String childName)
        {
            DCtxt child = child(childName);
            return child != null && child.kind == Kind.CHC ? child.child(child.value) : child;
        }

        public String getName()
        {
            return name;
        }

        public boolean isCtr()
        {
            return kind == Kind.CTR || kind == Kind.MODULE;
        }

        public void setName(String newName)
        {
            name = newName;
        }
    }

    /** Facet of a reference, or of a container for its references by name. */
    public class Ref
    {
        public DCtxt get(String refName)
        {
            return child(refName);
        }

        /** @return the referenced node, null when unset or dangling */
        public DCtxt getRef()
        {
            return value == null || value.isEmpty() ? null : resolve(value);
        }

        public DCtxt getRef(String refName)
        {
            DCtxt child = child(refName);
            return child == null ? null : child.ref.getRef();
        }

        public boolean setRef(DCtxt target)
        {
            value = target.getPathWithoutType("ASPath"); //$NON-NLS-1$
            return true;
        }
    }

    /** Facet of a choice container. */
    public class Chc
    {
        public String getSelection()
        {
            return value;
        }

        public void setSelection(String selection)
        {
            value = selection;
        }
    }

    /** Facet of any node. */
    public class Any
    {
        public void setImporterInfo(int flags, String[] info)
        {
            importerInfo = flags;
        }

        public void setImporterInfo(String path, int flags)
        {
            DCtxt node = get(path);
            if (node != null)
            {
                node.importerInfo = flags;
            }
        }
    }

    /** Facet of the options of the data model. */
    public class Opt
    {
        public void setMarkCalculated(boolean mark)
        {
            // the stand-in marks nothing
        }
    }
}
