/*
 * Holds one ClockModel and a StatusResolver; each execute call passes that same model to the
 * resolver and returns its TicketStatus.
 */
package app.request;

import app.activation.StatusResolver;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;

public class PayloadFetcher {
    private final ClockModel request;
    private final StatusResolver executor;

    public PayloadFetcher(ClockModel request, StatusResolver executor) {
        this.request = request;
        this.executor = executor;
    }

    public TicketStatus execute() {
        return executor.resolveStatus(request);
    }
}
