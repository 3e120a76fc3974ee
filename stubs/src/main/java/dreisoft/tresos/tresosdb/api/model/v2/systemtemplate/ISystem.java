/*
 * Stand-in for tresos Studio's AUTOSAR model interface ISystem (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;

import java.util.Map;

public interface ISystem
{
    IRootSwCompositionPrototype getRootSoftwareComposition();

    /** The root composition prototype of the system. */
    interface IRootSwCompositionPrototype
    {
        ICompositionSwComponentType getSoftwareComposition();
    }

    /** The composition type of the root composition. */
    interface ICompositionSwComponentType
    {
        Map<String, ISwComponentPrototype> getComponents();
    }
}
