/*
 * Error in the "ticket.validation" category. Its three constructors take a message, a cause or
 * both alongside the code, and VALIDATION_CODE_100 names code 100.
 */
package app.ticket.errors;

import app.core.BaseError;

public class TicketValidationError extends BaseError {
    public TicketValidationError(Integer code, String message) {
        super("ticket.validation", code, message);
    }

    public TicketValidationError(Integer code, BaseError cause) {
        super("ticket.validation", code, cause);
    }

    public TicketValidationError(Integer code, String message, BaseError cause) {
        super("ticket.validation", code, message, cause);
    }

    public static final Integer VALIDATION_CODE_100 = 100;
}
