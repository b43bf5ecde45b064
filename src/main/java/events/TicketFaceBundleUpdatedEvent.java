package events;

/**
 * Dispatched when the data a ticket face is drawn from (its WidgetBundle) changed outside the
 * screen; the universal ticket screen then loads the ticket again.
 */
public final class TicketFaceBundleUpdatedEvent {
}
