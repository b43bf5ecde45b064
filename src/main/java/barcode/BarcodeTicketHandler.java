/*
 * Checks that a ticket has barcodes before handing out a BarcodeResolver bound to the shared
 * BarcodeSettings and to that ticket. An empty list yields TicketValidationError code 103 instead
 * of a resolver. That check is what guarantees BarcodeResolver can fall back to entry 0.
 */
package barcode;

import app.ticket.ClockModel;
import app.util.CollectionUtils;

import app.tickets.TicketRetriever;

import app.result.Result;

import app.core.BaseError;
import app.ticket.errors.TicketValidationError;

public class BarcodeTicketHandler {
    private final BarcodeSettings settings;
    private final TicketRetriever ticketParser;

    public BarcodeTicketHandler(BarcodeSettings settings, TicketRetriever ticketParser) {
        this.settings = settings;
        this.ticketParser = ticketParser;
    }

    private Result<BarcodeResolver, BaseError> errorResult(Integer code, String message) {
        return errorResultWithCause(code, message, null);
    }

    private Result<BarcodeResolver, BaseError> errorResultWithCause(Integer code, String message, BaseError cause) {
        return new Result<>(null, new TicketValidationError(code, message, cause));
    }

    /**
     * Resolves all barcodes for given ticket file.
     *
     * @param ticket a ticket to generate barcodes for
     * @return A resolver to handle barcodes
     */
    public Result<BarcodeResolver, BaseError> resolveBarcode(ClockModel ticket) {
        // The emptiness check is left to CollectionUtils.isEmpty. A ticket with one or more
        // entries always gets a new resolver with no error.
        return CollectionUtils.isEmpty(ticket.getBarcodes()) ? errorResult(103, "There is no barcode in the ticket") :
                new Result<>(new BarcodeResolver(settings, ticket), null);
    }
}
