package app.tickets;

import app.ticket.SessionConfig;

/**
 * Works out when a ticket's current activation ends: the activation start plus the activation
 * duration, or an end already set earlier (the end of a usage period) when that comes first.
 */
public class TicketPriceUpdater {

    /**
     * Nothing changes without an activation start or a duration in minutes.
     */
    public void update(SessionConfig session, Integer durationMinutes) {
        Long start = session.getCreatedAt();
        if (start == null || durationMinutes == null) {
            return;
        }
        long end = start + durationMinutes * 60000L;
        Long current = session.getUpdatedAt();
        if (current == null || end < current) {
            session.setUpdatedAt(end);
        }
    }
}
