/*
 * Builds a BaseError under the fixed key ticket.usage_period, passing the size and the source
 * error on.
 */
package app.ticket.usage;

import app.core.BaseError;

public class UsagePeriodTicket extends BaseError {

    public static final Integer DEFAULT_LIMIT = 100;

    public UsagePeriodTicket(Integer size, BaseError source) {
        super("ticket.usage_period", size, null, source);
    }
}
