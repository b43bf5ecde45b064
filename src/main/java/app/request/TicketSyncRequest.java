package app.request;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;
import app.ticket.ExtendedHolder;

/**
 * Pipeline stage for the sync of the named tickets only: the body is an ExtendedItem holding just
 * those tickets' local activations; replies are parsed as ExtendedHolder with those tickets.
 */
public class TicketSyncRequest extends RequestPipelineStage {
    public TicketSyncRequest(BrokerRequest.Factory builder, RequestExecutorFactory factory) {
        super(BrokerConfig.TICKET_SYNC, builder, factory, ExtendedHolder.class);
    }
}
