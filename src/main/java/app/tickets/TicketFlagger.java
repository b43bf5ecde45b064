package app.tickets;

import app.ticket.ClockModel;
import app.ticket.SessionConfig;

/**
 * Flags a ticket whose activation details contradict each other: activations without an
 * activation start, or an activation start without activations. TicketRetriever reports a flagged
 * ticket as a state error.
 */
public class TicketFlagger {

    public void flag(ClockModel ticket) {
        SessionConfig session = ticket.getSession();
        boolean started = session.getCreatedAt() != null;
        boolean counted = session.getLimit() != null && session.getLimit() > 0;
        ticket.setFlag(started != counted);
    }
}
