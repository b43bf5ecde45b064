/*
 * Error in the "ticket.refund" category. It is built either from a code alone, with a fixed
 * message that points readers to an error-handling page, or from a code, message and wrapped
 * cause. The named constants list refund codes 102 to 107.
 */
package app.ticket.errors;

import app.core.BaseError;

public class RefundTicketError extends BaseError {
    public RefundTicketError(Integer code) {
        super("ticket.refund", code,
                "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.");
    }

    public RefundTicketError(Integer code, String message, BaseError error) {
        super("ticket.refund", code, message, error);
    }

    public static final Integer REFUND_CODE_102 = 102;
    public static final Integer REFUND_CODE_103 = 103;
    public static final Integer REFUND_CODE_104 = 104;
    public static final Integer REFUND_CODE_105 = 105;
    public static final Integer REFUND_CODE_106 = 106;
    public static final Integer REFUND_CODE_107 = 107;
}
