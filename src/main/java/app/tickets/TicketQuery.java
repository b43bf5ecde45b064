package app.tickets;

import app.sort.SortStrategyFactory;
import app.ticket.filter.ActiveTicketFilter;

/**
 * A query for the available tickets; DeviceGateway gets its Factory from the locator.
 */
public class TicketQuery {

    /**
     * Holds what a query needs: the ticket list, the filter for available tickets, the card mapper
     * and the orderings.
     */
    public static class Factory {
        private final TicketListFetcher ticketListFetcher;
        private final ActiveTicketFilter.ActiveTicketFilterFactory filterFactory;
        private final TicketListMapper ticketMapper;
        private final SortStrategyFactory sortStrategyFactory;

        public Factory(TicketListFetcher ticketListFetcher, ActiveTicketFilter.ActiveTicketFilterFactory filterFactory, TicketListMapper ticketMapper, SortStrategyFactory sortStrategyFactory) {
            this.ticketListFetcher = ticketListFetcher;
            this.filterFactory = filterFactory;
            this.ticketMapper = ticketMapper;
            this.sortStrategyFactory = sortStrategyFactory;
        }
    }
}
