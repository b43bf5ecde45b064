package app.tickets;

import java.util.List;

import app.core.BaseError;
import app.result.Result;
import app.sort.SortStrategyFactory;
import app.ticket.filter.ActiveTicketFilter;
import app.ticketlist.TicketList;
import app.wallet.WalletRequest;

/**
 * A query for the available tickets: the active ones first, then the LIVE, BEFORE_VP and
 * LIVE_UNUSABLE ones (ActiveTicketFilter), as wallet cards. DeviceGateway gets its Factory from
 * the locator.
 */
public class TicketQuery {
    private final TicketListFetcher ticketListFetcher;
    private final ActiveTicketFilter ticketFilter;
    private final TicketListMapper ticketMapper;

    TicketQuery(TicketListFetcher ticketListFetcher, ActiveTicketFilter ticketFilter, TicketListMapper ticketMapper) {
        this.ticketListFetcher = ticketListFetcher;
        this.ticketFilter = ticketFilter;
        this.ticketMapper = ticketMapper;
    }

    private Result errorResult(BaseError cause) {
        return new Result(null, new WalletRequest(900, "Unexpected error.", cause));
    }

    /**
     * A failed list load or card conversion becomes code 900 with the failure as its cause.
     */
    public Result run() {
        Result listResult = this.ticketListFetcher.loadTicketList();
        if (listResult.isFailure()) {
            return this.errorResult(listResult.getError());
        }

        List tickets = ((TicketList) listResult.getValue()).getTickets();
        Result cards = this.ticketMapper.convertAll(this.ticketFilter.filter(tickets));
        if (cards.isFailure()) {
            return this.errorResult(cards.getError());
        }
        return cards;
    }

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

        /**
         * The caller gives no ordering of its own, so the tickets that are not active keep the
         * default one (soonest end of the current state, then id).
         */
        public TicketQuery create() {
            return new TicketQuery(ticketListFetcher, filterFactory.create((one, other) -> 0), ticketMapper);
        }
    }
}
