package app.tickets;

import app.config3.FeatureFlags;

/**
 * Holds a TicketRetriever, the feature flags and a TicketMapper, all given at construction.
 */
public class TicketInfoLoader {
    private final TicketRetriever ticketRetriever;
    private final FeatureFlags featureFlags;
    private final TicketMapper ticketMapper;

    public TicketInfoLoader(TicketRetriever ticketRetriever, FeatureFlags featureFlags, TicketMapper ticketMapper) {
        this.ticketRetriever = ticketRetriever;
        this.featureFlags = featureFlags;
        this.ticketMapper = ticketMapper;
    }
}
