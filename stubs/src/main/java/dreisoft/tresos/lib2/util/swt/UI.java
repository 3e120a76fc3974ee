/*
 * Stand-in for tresos Studio's UI utility (host program, not the maker's code): the stand-in host
 * says whether its window (the "workbench") runs.
 */
package dreisoft.tresos.lib2.util.swt;

public class UI
{
    private static boolean workbenchRunning;

    public static boolean isWorkbenchRunning()
    {
        return workbenchRunning;
    }

    public static void setWorkbenchRunning(boolean running)
    {
        workbenchRunning = running;
    }
}
