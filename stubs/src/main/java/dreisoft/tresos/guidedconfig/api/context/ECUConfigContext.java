/*
 * Stand-in for tresos Studio's ECU configuration context (host program, not the maker's code): the data
 * model of one ECU configuration, its attributes and the module definitions it uses.
 */
package dreisoft.tresos.guidedconfig.api.context;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.launcher2.api.module.ModuleDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ECUConfigContext
{
    private final DCtxt dctxt;

    private final Map<String, Object> attributes;

    private final List<ModuleDescription> moduleDescriptions;

    public ECUConfigContext(DCtxt dctxt, Map<String, Object> attributes, List<ModuleDescription> moduleDescriptions)
    {
        this.dctxt = dctxt;
        this.attributes = attributes;
        this.moduleDescriptions = moduleDescriptions;
    }

    public DCtxt getDCtxt()
    {
        return dctxt;
    }

    public Object getAttribute(String key)
    {
        return attributes.get(key);
    }

    public List<ModuleDescription> getModuleDescriptions()
    {
        return new ArrayList<>(moduleDescriptions);
    }

    public List<ModuleDescription> getModuleDescriptions(String moduleType)
    {
        List<ModuleDescription> result = new ArrayList<>();
        for (ModuleDescription description : moduleDescriptions)
        {
            if (description.getType().equals(moduleType))
            {
                result.add(description);
            }
        }
        return result;
    }
}
