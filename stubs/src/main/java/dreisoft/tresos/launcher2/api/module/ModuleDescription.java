/*
 * Stand-in for tresos Studio's module description (host program, not the maker's code): the type of a
 * module definition and its schema paths.
 */
package dreisoft.tresos.launcher2.api.module;

import java.util.List;

public class ModuleDescription
{
    private final String type;

    private final List<String> schemaPaths;

    public ModuleDescription(String type, List<String> schemaPaths)
    {
        this.type = type;
        this.schemaPaths = schemaPaths;
    }

    public String getType()
    {
        return type;
    }

    public List<String> getSchemaPaths()
    {
        return schemaPaths;
    }
}
