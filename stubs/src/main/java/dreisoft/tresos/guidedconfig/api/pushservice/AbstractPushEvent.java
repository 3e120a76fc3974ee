/*
 * Stand-in for tresos Studio's push event (host program, not the maker's code): an event with the
 * conditions that select the push operations it is sent to.
 */
package dreisoft.tresos.guidedconfig.api.pushservice;

import java.util.HashMap;
import java.util.Map;

public class AbstractPushEvent
{
    private final Map<String, String> conditions = new HashMap<>();

    public void addCondition(String key, String value)
    {
        conditions.put(key, value);
    }

    Map<String, String> getConditions()
    {
        return conditions;
    }
}
