/*
 * Loads tickets for a list of barcodes one at a time through TicketRetriever, collecting the
 * ClockModels in barcode order. With skipping on, tickets failing with ticket.access code 100 or
 * 103 are left out, and with removal also on each such error goes to ErrorLogReporter. Any other
 * error stops the loop and returns a code 900 TicketAccessError wrapping it, discarding tickets
 * already loaded. Factory and Single load one ticket by id without wrapping.
 */
package app.tickets;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseError;
import app.errorlog.ErrorLogReporter;
import app.result.Result;
import app.ticket.ClockModel;
import app.ticket.errors.TicketAccessError;

/**
 * Used to load tickets, and handling errors if tickets could not be loaded.
 */
public class TicketLoader {

    private final TicketRetriever ticketStore;
    private final ErrorLogReporter ticketRemover;

    public TicketLoader(TicketRetriever ticketStore, ErrorLogReporter ticketRemover) {
        this.ticketStore = ticketStore;
        this.ticketRemover = ticketRemover;
    }

    /**
     * Matches the codes TicketFileReader uses for not-found and for read or parse failure; other
     * ticket.access codes are not skipped.
     */
    private boolean hasTicketAccess(final BaseError error) {
        return error.matches("ticket.access", TicketAccessError.ACCESS_CODE_100) ||
                error.matches("ticket.access", TicketAccessError.ACCESS_CODE_103);
    }

    private Result buildError(final BaseError error) {
        final TicketAccessError ticketError = new TicketAccessError(
                900,
                "Unexpected error.",
                error
        );
        return new Result(null, ticketError);
    }

    public Result loadTickets(
            final List<String> barcodes,
            final boolean skipAccessDeniedTickets,
            final boolean removeInaccessibleTickets
    ) {
        final List<ClockModel> tickets = new ArrayList<>();
        for (final String barcode : barcodes) {
            final Result ticketResult = ticketStore.retrieveTicket(barcode);
            if (ticketResult.hasError()) {
                final BaseError error = ticketResult.getError();
                if (skipAccessDeniedTickets && hasTicketAccess(error)) {
                    // removeInaccessibleTickets has no effect unless skipAccessDeniedTickets is
                    // true; e.g. skip false with remove true returns the first error wrapped as
                    // 900.
                    if (removeInaccessibleTickets) {
                        ticketRemover.logSdkError(error);
                    }
                    continue;
                }
                return buildError(error);
            }

            tickets.add((ClockModel) ticketResult.getValue());
        }

        return new Result(tickets, null);
    }

    /**
     * Builds a loader for one stored ticket, read through TicketRetriever.retrieveTicket.
     */
    public static class Factory {
        private final TicketRetriever ticketStore;

        public Factory(TicketRetriever ticketStore) {
            this.ticketStore = ticketStore;
        }

        public Single create(String ticketId) {
            return new Single(ticketStore, ticketId);
        }
    }

    /**
     * Loads one stored ticket; the value is the ClockModel, errors are the retriever's.
     */
    public static class Single {
        private final TicketRetriever ticketStore;
        private final String ticketId;

        Single(TicketRetriever ticketStore, String ticketId) {
            this.ticketStore = ticketStore;
            this.ticketId = ticketId;
        }

        public Result load() {
            return ticketStore.retrieveTicket(ticketId);
        }
    }
}
