/*
 * Error type for the "ticket.activation.access" domain. The constructor passes that domain, a
 * code, a description and a cause to BaseError. The class defines codes 100 to 105 and gives the
 * last three names for reading, writing and deleting extra info.
 */
package app.ticket.activation2;

import app.core.BaseError;

public class ActivationAccessTicket extends BaseError {

    public static final Integer CODE_100 = 100;
    public static final Integer CODE_101 = 101;
    public static final Integer CODE_102 = 102;
    public static final Integer CODE_103 = 103;

    public static final Integer CODE_104 = 104;
    public static final Integer CODE_105 = 105;

    /**
     * These aliases hold the same Integer objects as CODE_103 to CODE_105, so a code matches under
     * either name.
     */
    public static final Integer CODE_READ_EXTRA_INFO = CODE_103;
    public static final Integer CODE_WRITE_EXTRA_INFO = CODE_104;
    public static final Integer CODE_DELETE_EXTRA_INFO = CODE_105;

    public ActivationAccessTicket(final Integer code,
                                  final String description,
                                  final BaseError cause) {

        super("ticket.activation.access", code, description, cause);
    }
}
