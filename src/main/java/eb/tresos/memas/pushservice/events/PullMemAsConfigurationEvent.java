/*
 * Declares an empty subclass of the configuration event, so only its type sets it apart from
 * PushMemAsConfigurationEvent.
 */
package eb.tresos.memas.pushservice.events;

public class PullMemAsConfigurationEvent extends AbstractMemAsConfigurationEvent {
}
