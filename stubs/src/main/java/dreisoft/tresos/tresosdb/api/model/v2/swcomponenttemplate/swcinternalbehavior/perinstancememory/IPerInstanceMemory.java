/*
 * Stand-in for tresos Studio's AUTOSAR model interface IPerInstanceMemory (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.perinstancememory;

public interface IPerInstanceMemory
{
}
