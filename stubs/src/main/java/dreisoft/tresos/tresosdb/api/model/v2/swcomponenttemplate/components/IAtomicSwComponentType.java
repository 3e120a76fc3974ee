/*
 * Stand-in for tresos Studio's AUTOSAR model interface IAtomicSwComponentType (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;

public interface IAtomicSwComponentType extends ISwComponentType
{
    ISwcInternalBehavior getInternalBehavior();
}
