/*
 * Groups a ticket activator, a ticket retriever and feature flags in final fields that the
 * constructor sets once. The class declares no other members.
 */
package app.ticket.activation;

import app.config3.FeatureFlags;
import app.tickets.TicketRetriever;

public class ActivationDependencies {
    private final TicketActivator ticketActivator;
    private final TicketRetriever ticketRepository;
    private final FeatureFlags sessionStore;

    public ActivationDependencies(TicketActivator ticketActivator, TicketRetriever ticketRepository, FeatureFlags sessionStore) {
        this.ticketActivator = ticketActivator;
        this.ticketRepository = ticketRepository;
        this.sessionStore = sessionStore;
    }
}
