package app.tickets;

import app.ticket.SessionConfig;

/**
 * Keeps the latest activation start in a ticket's activation details.
 */
public class TicketIndexUpdater {

    /**
     * A null time changes nothing; a time later than the stored start (or any time when none is
     * stored) becomes the start.
     */
    public void update(SessionConfig session, Long activationStart) {
        if (activationStart == null) {
            return;
        }
        Long current = session.getCreatedAt();
        if (current == null || activationStart > current) {
            session.setCreatedAt(activationStart);
        }
    }
}
