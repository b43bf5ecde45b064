package app.ticketlist;

import java.util.List;

/**
 * The tickets a list load kept, with the number of stored tickets the filter left out (the
 * unsupported ones).
 */
public class TicketList {
    private final List tickets;
    private final int count;

    public TicketList(List tickets, int count) {
        this.tickets = tickets;
        this.count = count;
    }

    public List getTickets() {
        return tickets;
    }

    public int getCount() {
        return count;
    }
}
