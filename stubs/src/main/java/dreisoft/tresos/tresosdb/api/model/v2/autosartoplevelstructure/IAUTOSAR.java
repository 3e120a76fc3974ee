/*
 * Stand-in for tresos Studio's AUTOSAR model interface IAUTOSAR (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.autosartoplevelstructure;

public interface IAUTOSAR
{
}
