package app.tickets;

import app.ticket.SessionConfig;

/**
 * Adds the activations made on this device and not yet synced to a ticket's activation count.
 */
public class TicketCountUpdater {

    public void update(SessionConfig session, int unsyncedActivations) {
        Integer current = session.getLimit();
        session.setLimit((current == null ? 0 : current) + unsyncedActivations);
    }
}
