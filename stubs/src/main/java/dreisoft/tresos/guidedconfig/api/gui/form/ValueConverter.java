/*
 * Stand-in for tresos Studio's value converter (host program, not the maker's code): a table column asks
 * it whether a value that the user entered may be set.
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

public class ValueConverter
{
    public void doInit(ISWTWidget convertedWidget)
    {
        // the stand-in converter needs nothing of its widget
    }

    /** @return whether the value may replace the original one */
    public boolean doVerifyValue(String original, String value)
    {
        return true;
    }
}
