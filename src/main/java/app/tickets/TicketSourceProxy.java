package app.tickets;

/**
 * Pairs the TicketListFetcher with a TicketMapper, both given at construction.
 */
public class TicketSourceProxy {
    private final TicketListFetcher ticketListFetcher;
    private final TicketMapper ticketMapper;

    public TicketSourceProxy(TicketListFetcher ticketListFetcher, TicketMapper ticketMapper) {
        this.ticketListFetcher = ticketListFetcher;
        this.ticketMapper = ticketMapper;
    }
}
