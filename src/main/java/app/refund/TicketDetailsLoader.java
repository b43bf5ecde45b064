/*
 * Loads the refund details of a stored ticket. It finds the ticket by id, sends its key to
 * TicketRefundDetailsFetcher, and maps the returned Route to an Itinerary through
 * TicketDetailsMapper.
 */
package app.refund;

import app.model3.Itinerary;
import app.ticket.ClockModel;
import app.ticket.Route;
import app.ticket.errors.RefundTicketError;
import app.tickets.TicketRetriever;

import app.result.Result;

public class TicketDetailsLoader {

    private final TicketRefundDetailsFetcher refundDetailsFetcher;
    private final TicketRetriever ticketRepository;
    private final TicketDetailsMapper ticketMapper;

    public TicketDetailsLoader(TicketRefundDetailsFetcher refundDetailsFetcher,
                               TicketRetriever ticketRepository,
                               TicketDetailsMapper ticketMapper) {
        this.refundDetailsFetcher = refundDetailsFetcher;
        this.ticketRepository = ticketRepository;
        this.ticketMapper = ticketMapper;
    }

    public Result loadTicket(String ticketId) {
        // Any lookup failure becomes code 102, "No ticket found", with the original error kept as
        // its cause.
        Result ticketResult = ticketRepository.retrieveTicket(ticketId);
        if (ticketResult.isFailure()) {
            RefundTicketError error = new RefundTicketError(
                    RefundTicketError.REFUND_CODE_102,
                    "No ticket found",
                    ticketResult.getError()
            );
            return new Result(null,error);
        }

        // The stored ticket's key, not the id passed in, is what the fetcher puts into the request
        // URL.
        String ticketRef = ((ClockModel) ticketResult.getValue()).getKey();
        Result detailsResult = refundDetailsFetcher.fetchRefundDetails(ticketRef);
        // The fetcher's codes (103, 104, 200, 900) reach the caller unchanged.
        if (detailsResult.isFailure()) {
            return new Result(null,detailsResult.getError());
        }

        Route route = (Route) detailsResult.getValue();
        Itinerary details = ticketMapper.toTicketDetails(route);
        return new Result(details, null);
    }
}
