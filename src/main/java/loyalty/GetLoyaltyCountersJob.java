/*
 * Holds the login state provider, ticket settings and JSON mapper it is given; the constructor
 * only stores them, putting loginStateProvider into loyaltyRepository and jsonMapper into
 * ticketCounters.
 */
package loyalty;

import app.tickets.TicketSettings;
import app.json5.JsonMapper;
import app.services.LoginStateProvider;

public class GetLoyaltyCountersJob {
    private final LoginStateProvider loyaltyRepository;
    private final JsonMapper ticketCounters;
    private final TicketSettings cardSettings;

    public GetLoyaltyCountersJob(LoginStateProvider loginStateProvider, final TicketSettings cardSettings, final JsonMapper jsonMapper) {
        this.loyaltyRepository = loginStateProvider;
        this.ticketCounters = jsonMapper;
        this.cardSettings = cardSettings;
    }
}
