/*
 * Stand-in for tresos Studio's AUTOSAR model interface ISwcServiceDependency (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping;

import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.IServiceNeeds;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;

import java.util.Collection;
import java.util.Set;

public interface ISwcServiceDependency
{
    IServiceNeeds getServiceNeeds();

    Collection<? extends IRoleBasedPortAssignment> getAssignedPorts();

    Set<? extends IRoleBasedDataAssignment> getAssignedDatas();

    ISwcInternalBehavior getSwcInternalBehavior();
}
