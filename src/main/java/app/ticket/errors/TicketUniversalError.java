/*
 * Error in the "ticket.universal" category, built from a code and message, with or without a
 * wrapped cause.
 */
package app.ticket.errors;

import app.core.BaseError;

public class TicketUniversalError extends BaseError {
    public TicketUniversalError(Integer code, String message) {
        super("ticket.universal", code, message);
    }

    public TicketUniversalError(Integer code, String message, BaseError cause) {
        super("ticket.universal", code, message, cause);
    }
}
