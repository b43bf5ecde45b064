/*
 * Holds feature flags, a ticket activator and a ticket retriever in final fields that the
 * constructor sets once. The class declares no other members.
 */
package app.ticket.activation;

import app.config3.FeatureFlags;
import app.tickets.TicketRetriever;

public class ActivationHelper {
    private final FeatureFlags tokenStore;
    private final TicketActivator ticketActivator;
    private final TicketRetriever ticketRepository;

    public ActivationHelper(FeatureFlags authenticationTokenStore, TicketActivator ticketActivator, TicketRetriever ticketRepository) {
        this.tokenStore = authenticationTokenStore;
        this.ticketActivator = ticketActivator;
        this.ticketRepository = ticketRepository;
    }
}
