/*
 * Stand-in for tresos Studio's NLS base class (host program, not the maker's code).
 */
package dreisoft.tresos.lib2.nls;

import dreisoft.tresos.lib2.util.ResourceHandler;

public class NLS
{
    protected static String getLocalizedMessage(String bundleKey, ClassLoader loader, String messageId, Object[] args)
    {
        return ResourceHandler.format(bundleKey, messageId, args);
    }

    protected static String getMessage(String bundleKey, ClassLoader loader, String messageId, Object[] args)
    {
        return ResourceHandler.format(bundleKey, messageId, args);
    }
}
