/*
 * Error in the "ticket.sync" category. unexpectedError wraps any cause with code 900 and the
 * message "Unexpected error.".
 */
package app.ticket.errors;

import app.core.BaseError;

public class TicketSyncError extends BaseError {
    public TicketSyncError(Integer code, String message, BaseError cause) {
        super("ticket.sync", code, message, cause);
    }

    public static BaseError unexpectedError(BaseError cause) {
        return new TicketSyncError(
                900,
                "Unexpected error.",
                cause);
    }
}
