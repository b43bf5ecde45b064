/*
 * Collects a ticket retriever, a ticket details store, a time query, a ticket storage, feature
 * flags and an activation limit checker into final fields. The constructor assigns them once, and
 * the class declares no other members.
 */
package app.ticket.activation;

import app.config3.FeatureFlags;
import app.sync2.TimeQuery;
import app.tickets.TicketDetailsStore;
import app.tickets.TicketRetriever;

public class TicketUsageSyncer {
    private final TicketRetriever ticketRepository;
    private final TicketDetailsStore ticketDetailsStore;
    private final TimeQuery ticketDetailsSource;
    /**
     * Despite its name, this field holds the TicketStorage instance passed to the constructor.
     */
    private final TicketStorage ticketValidator;
    private final FeatureFlags sessionStore;
    private final ActivationLimitChecker limitChecker;

    public TicketUsageSyncer(TicketRetriever ticketRepository, TicketDetailsStore ticketDetailsStore, TimeQuery ticketDetailsSource, TicketStorage ticketValidator, FeatureFlags sessionStore, ActivationLimitChecker limitChecker) {
        this.ticketRepository = ticketRepository;
        this.ticketDetailsStore = ticketDetailsStore;
        this.ticketDetailsSource = ticketDetailsSource;
        this.ticketValidator = ticketValidator;
        this.sessionStore = sessionStore;
        this.limitChecker = limitChecker;
    }
}
