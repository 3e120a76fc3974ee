/*
 * Stand-in for tresos Studio's AUTOSAR model interface IRoleBasedDataAssignment (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.perinstancememory.IPerInstanceMemory;

public interface IRoleBasedDataAssignment
{
    IPerInstanceMemory getUsedPim();
}
