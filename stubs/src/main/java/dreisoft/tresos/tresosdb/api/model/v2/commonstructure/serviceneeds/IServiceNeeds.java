/*
 * Stand-in for tresos Studio's AUTOSAR model interface IServiceNeeds (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.ISwcServiceDependency;

public interface IServiceNeeds
{
    ISwcServiceDependency getSwcServiceDependency();

    String getShortName();
}
