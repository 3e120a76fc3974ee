/*
 * Stand-in for tresos Studio's resource handler (host program, not the maker's code):
 * keeps the resource bundles that the plug-in registers under a key.
 */
package dreisoft.tresos.lib2.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class ResourceHandler
{
    private static final Map<String, ResourceBundle> BUNDLES = new HashMap<>();

    public static void registerResourceBundle(String key, String bundleBaseName, ClassLoader loader)
    {
        BUNDLES.put(key, ResourceBundle.getBundle(bundleBaseName, java.util.Locale.ROOT, loader));
    }

    /** Formats the message of the given id from the bundle registered under the key; the id itself when none. */
    public static String format(String key, String messageId, Object[] args)
    {
        ResourceBundle bundle = BUNDLES.get(key);
        if (bundle == null || !bundle.containsKey(messageId))
        {
            return messageId;
        }
        return MessageFormat.format(bundle.getString(messageId), args == null ? new Object[0] : args);
    }
}
