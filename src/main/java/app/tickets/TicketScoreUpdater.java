package app.tickets;

import app.ticket.SessionConfig;

/**
 * Keeps the higher of the stored and the given activation count in a ticket's activation details.
 */
public class TicketScoreUpdater {

    public void update(SessionConfig session, Integer activations) {
        if (activations == null) {
            return;
        }
        Integer current = session.getLimit();
        if (current == null || activations > current) {
            session.setLimit(activations);
        }
    }
}
