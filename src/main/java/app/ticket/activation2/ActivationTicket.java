package app.ticket.activation2;

import app.core.BaseError;

/**
 * Errors in the "ticket.activation" domain. The codes this class defines are the constants 100
 * through 106.
 */
public class ActivationTicket extends BaseError {

    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;
    public static final Integer CODE_104 = 104;
    public static final Integer CODE_105 = 105;
    public static final Integer CODE_106 = 106;

    /**
     * "Ticket is already active": the ticket changed state meanwhile, so loading it again gives
     * its current state.
     */
    public static final Integer RETRY_CODE = CODE_106;

    public ActivationTicket(final Integer code,
                            final String description,
                            final BaseError cause) {

        super("ticket.activation", code, description, cause);
    }
}
