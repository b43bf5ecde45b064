package app.tickets;

import app.ticket.SessionConfig;

/**
 * Keeps the first activation time in a ticket's activation details.
 */
public class TicketEndUpdater {

    /**
     * A null time changes nothing; a time earlier than the stored first activation (or any time
     * when none is stored) becomes the first activation.
     */
    public void update(SessionConfig session, Long activationTime) {
        if (activationTime == null) {
            return;
        }
        Long current = session.getExpiresAt();
        if (current == null || activationTime < current) {
            session.setExpiresAt(activationTime);
        }
    }
}
