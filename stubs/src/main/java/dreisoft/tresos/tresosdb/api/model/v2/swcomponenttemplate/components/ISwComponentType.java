/*
 * Stand-in for tresos Studio's AUTOSAR model interface ISwComponentType (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface ISwComponentType
{
}
