package events;

/**
 * Dispatched after the stored ticket file was sent to the backend.
 */
public final class TicketSyncedEvent {
}
