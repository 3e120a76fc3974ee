/*
 * Stand-in for tresos Studio's operation status registry (host program, not the maker's code):
 * the code of a registered status is its name; its severity is kept per status class.
 */
package dreisoft.tresos.lib2.util.eclipse;

import java.util.HashMap;
import java.util.Map;

public class OperationStatusRegistry
{
    private static final Map<String, Integer> SEVERITIES = new HashMap<>();

    public static String register(Class<?> statusClass, String name, String number, int severity)
    {
        SEVERITIES.put(statusClass.getName() + "#" + name, severity);
        return name;
    }

    public static int getSeverity(Class<?> statusClass, String code)
    {
        return SEVERITIES.getOrDefault(statusClass.getName() + "#" + code, 0);
    }
}
