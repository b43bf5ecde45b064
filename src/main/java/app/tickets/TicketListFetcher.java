/*
 * Loads all tickets from a TicketSource, runs them through a ProductFilter and returns a
 * TicketList of the kept tickets and the number removed. A source error is wrapped as a
 * TicketAccessError with code 900 and the filter is not run.
 */
package app.tickets;

import java.util.List;

import app.core.BaseError;
import app.result.Result;
import app.ticket.ClockModel;
import app.ticket.errors.TicketAccessError;
import app.ticket.filter.ProductFilter;
import app.ticketlist.TicketList;

/**
 * Used to load the ticket list
 */
public class TicketListFetcher {

    private final TicketSource ticketSource;
    private final ProductFilter ticketConverter;

    public TicketListFetcher(TicketSource ticketSource, ProductFilter ticketConverter) {
        this.ticketSource = ticketSource;
        this.ticketConverter = ticketConverter;
    }

    private Result buildError(final BaseError error) {
        final TicketAccessError ticketError = new TicketAccessError(
                900,
                "Unexpected error.",
                error
        );
        return new Result(null, ticketError);
    }

    public Result loadTicketList() {
        final Result sourceResult = ticketSource.getTickets();
        if (sourceResult.hasError()) {
            return buildError(sourceResult.getError());
        }
        final List<ClockModel> sourceTickets = (List<ClockModel>) sourceResult.getValue();

        final List<ClockModel> filteredTickets = ticketConverter.filter(sourceTickets);
        // Counts the difference in size; e.g. 10 source tickets with 7 kept gives a removed count
        // of 3.
        final int removedCount = sourceTickets.size() - filteredTickets.size();
        final TicketList filterResult = new TicketList(filteredTickets, removedCount);

        return new Result(filterResult, null);
    }
}
