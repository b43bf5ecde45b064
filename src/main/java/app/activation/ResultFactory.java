/*
 * Creates one PayloadFetcher per ticket, and every fetcher shares the single StatusResolver given
 * to this factory.
 */
package app.activation;

import app.request.PayloadFetcher;
import app.ticket.ClockModel;

public class ResultFactory {
    private final StatusResolver resolver;

    public ResultFactory(StatusResolver resolver) {
        this.resolver = resolver;
    }

    public PayloadFetcher createCheck(ClockModel ticket) {
        return new PayloadFetcher(ticket, this.resolver);
    }
}
