/*
 * Error in the "ticket.sync.processing" category, taking a code, message and cause, with constants
 * for processing codes 100 and 101.
 */
package app.ticket.errors;

import app.core.BaseError;

public class TicketSyncProcessingError extends BaseError {
    public TicketSyncProcessingError(Integer code, String message, BaseError cause) {
        super("ticket.sync.processing", code, message, cause);
    }

    public static final Integer PROCESSING_CODE_100 = 100;
    public static final Integer PROCESSING_CODE_101 = 101;
}
