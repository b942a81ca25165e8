package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.events;

/**
 *
 * Base class for events sent to the UI queues
 *
 */
public abstract class Event {
}
