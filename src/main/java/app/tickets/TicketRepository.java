/*
 * Pairs a TicketRetriever and a TicketSource as final references set once at construction.
 */
package app.tickets;

public class TicketRepository {
    private final TicketRetriever fileStorage;
    private final TicketSource ticketSource;

    public TicketRepository(TicketRetriever fileStorage, TicketSource ticketSource) {
        this.fileStorage = fileStorage;
        this.ticketSource = ticketSource;
    }
}
