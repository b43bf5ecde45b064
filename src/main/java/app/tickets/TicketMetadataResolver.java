package app.tickets;

import app.config3.FeatureFlags;

/**
 * Holds the feature flags and a TicketSourceProxy, both given at construction.
 */
public class TicketMetadataResolver {
    private final FeatureFlags featureFlags;
    private final TicketSourceProxy ticketSource;

    public TicketMetadataResolver(FeatureFlags featureFlags, TicketSourceProxy ticketSource) {
        this.featureFlags = featureFlags;
        this.ticketSource = ticketSource;
    }
}
