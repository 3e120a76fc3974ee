/*
 * Stand-in for tresos Studio's push operation base class (host program, not the maker's code).
 */
package dreisoft.tresos.guidedconfig.api.pushservice;

public abstract class AbstractConfigurablePushOperation
{
    public abstract void doInvoke(AbstractPushEvent event);
}
