/*
 * Stand-in for tresos Studio's AUTOSAR model interface ISwcImplementation (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation;

import java.util.Set;

public interface ISwcImplementation
{
    Set<? extends IPerInstanceMemorySize> getPerInstanceMemorySizes();
}
