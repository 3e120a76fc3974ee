/*
 * Stand-in for tresos Studio's AUTOSAR model interface ISwcInternalBehavior (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.ISwcImplementation;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.ISwcServiceDependency;

import java.util.Map;

public interface ISwcInternalBehavior
{
    Map<String, ISwcServiceDependency> getServiceDependencys();

    Iterable<? extends ISwcImplementation> getImplementations();
}
