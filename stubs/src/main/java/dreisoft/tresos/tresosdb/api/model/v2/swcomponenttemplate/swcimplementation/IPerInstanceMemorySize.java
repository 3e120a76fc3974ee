/*
 * Stand-in for tresos Studio's AUTOSAR model interface IPerInstanceMemorySize (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.perinstancememory.IPerInstanceMemory;

public interface IPerInstanceMemorySize
{
    IPerInstanceMemory getPerInstanceMemory();

    long getSize();
}
