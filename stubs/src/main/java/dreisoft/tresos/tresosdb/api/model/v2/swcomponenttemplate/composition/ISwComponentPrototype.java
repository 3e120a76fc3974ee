/*
 * Stand-in for tresos Studio's AUTOSAR model interface ISwComponentPrototype (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;

public interface ISwComponentPrototype
{
    ISwComponentType getType();
}
