package app.tickets;

import app.ticket.ClockModel;
import events.Dispatcher;

/**
 * Announces every ticket loaded with its current state on the event bus; listeners subscribe to
 * ClockModel.
 */
public class TicketNotifier {

    private final Dispatcher dispatcher;

    public TicketNotifier(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void notifyTicket(ClockModel ticket) {
        dispatcher.dispatch(ticket);
    }
}
