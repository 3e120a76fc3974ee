/*
 * Stand-in for tresos Studio's AUTOSAR model interface INvBlockSwComponentType (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDescriptor;

import java.util.Map;

public interface INvBlockSwComponentType extends ISwComponentType
{
    Map<String, INvBlockDescriptor> getNvBlockDescriptors();
}
