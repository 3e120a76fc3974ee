/*
 * Stand-in for tresos Studio's access to the AUTOSAR model (host program, not the maker's code): the
 * stand-in host registers the ECU extract that it read with the ECU configuration.
 */
package dreisoft.tresos.tresosdb.api.model;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.util.Map;
import java.util.WeakHashMap;

public class DataModelAccess
{
    private static final Map<DCtxt, Object> MODELS = new WeakHashMap<>();

    /** Called by the host: the AUTOSAR model of the ECU configuration with that root. */
    public static void register(DCtxt root, Object model)
    {
        MODELS.put(root, model);
    }

    /** @return the AUTOSAR model of the configuration that the context belongs to, null when it has none */
    public static <T> T getRootFromAutosarModel(Class<T> type, DCtxt dctxt)
    {
        DCtxt root = dctxt;
        while (root.getParent() != null)
        {
            root = root.getParent();
        }
        Object model = MODELS.get(root);
        return type.isInstance(model) ? type.cast(model) : null;
    }
}
