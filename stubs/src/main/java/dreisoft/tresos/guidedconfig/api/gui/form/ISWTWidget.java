/*
 * Stand-in for tresos Studio's form widget interface (host program, not the maker's code).
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

public interface ISWTWidget
{
}
