/*
 * Declares an empty subclass of the configuration event, so only its type sets it apart from
 * PullMemAsConfigurationEvent.
 */
package eb.tresos.memas.pushservice.events;

public class PushMemAsConfigurationEvent extends AbstractMemAsConfigurationEvent {
}
