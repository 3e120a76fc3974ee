/*
 * Stand-in for tresos Studio's AUTOSAR model interface INvBlockDescriptor (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent;

import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.INvBlockNeeds;

public interface INvBlockDescriptor
{
    INvBlockNeeds getNvBlockNeeds();

    String getShortName();
}
