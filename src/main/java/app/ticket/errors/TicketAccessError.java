package app.ticket.errors;

import app.core.BaseError;

/**
 * Error in the "ticket.access" category, carrying a code plus an optional message and an optional
 * cause. The two shorter constructors pass null for whichever of message or cause they omit to the
 * full constructor. The constants name access codes 100 to 109.
 */
public class TicketAccessError extends BaseError {
    public TicketAccessError(Integer code, String message) {
        this(code, message, null);
    }

    public TicketAccessError(Integer code, BaseError cause) {
        this(code, null, cause);
    }

    public TicketAccessError(Integer code, String message, BaseError cause) {
        super("ticket.access", code, message, cause);
    }

    public static final Integer ACCESS_CODE_100 = 100;
    public static final Integer ACCESS_CODE_101 = 101;
    public static final Integer ACCESS_CODE_102 = 102;
    public static final Integer ACCESS_CODE_103 = 103;
    public static final Integer ACCESS_CODE_104 = 104;
    public static final Integer ACCESS_CODE_105 = 105;
    public static final Integer ACCESS_CODE_106 = 106;
    public static final Integer ACCESS_CODE_107 = 107;
    public static final Integer ACCESS_CODE_108 = 108;
    public static final Integer ACCESS_CODE_109 = 109;
}
