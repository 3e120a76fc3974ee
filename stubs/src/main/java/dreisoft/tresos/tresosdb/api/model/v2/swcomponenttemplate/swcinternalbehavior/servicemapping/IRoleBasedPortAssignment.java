/*
 * Stand-in for tresos Studio's AUTOSAR model interface IRoleBasedPortAssignment (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping;

public interface IRoleBasedPortAssignment
{
    String getRole();
}
