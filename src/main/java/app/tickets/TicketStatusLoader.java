package app.tickets;

import java.util.List;

import app.core.BaseError;
import app.result.Result;
import app.ticket.filter.UsedTicketFilter;
import app.ticketlist.TicketList;
import app.wallet.WalletRequest;

/**
 * Loads the historical tickets: the used, expired, refunded and cancelled ones, as wallet cards.
 */
public class TicketStatusLoader {
    private final TicketListFetcher ticketListFetcher;
    private final UsedTicketFilter usedTicketFilter;
    private final TicketListMapper ticketMapper;

    public TicketStatusLoader(TicketListFetcher ticketListFetcher, UsedTicketFilter usedTicketFilter, TicketListMapper ticketMapper) {
        this.ticketListFetcher = ticketListFetcher;
        this.usedTicketFilter = usedTicketFilter;
        this.ticketMapper = ticketMapper;
    }

    private Result errorResult(BaseError cause) {
        return new Result(null, new WalletRequest(900, "Unexpected error.", cause));
    }

    /**
     * A failed list load or card conversion becomes code 900 with the failure as its cause.
     */
    public Result load() {
        Result listResult = this.ticketListFetcher.loadTicketList();
        if (listResult.isFailure()) {
            return this.errorResult(listResult.getError());
        }

        List tickets = ((TicketList) listResult.getValue()).getTickets();
        Result cards = this.ticketMapper.convertAll(this.usedTicketFilter.filter(tickets));
        if (cards.isFailure()) {
            return this.errorResult(cards.getError());
        }
        return cards;
    }
}
