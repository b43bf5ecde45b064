package app.request;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;
import app.ticket.ExtendedHolder;

/**
 * Pipeline stage for the account's tickets without sending local state: the body is an
 * EmptyRequestBody; replies are parsed as ExtendedHolder.
 */
public class TicketListRequest extends RequestPipelineStage {
    public TicketListRequest(BrokerRequest.Factory builder, RequestExecutorFactory factory) {
        super(BrokerConfig.TICKET_LIST, builder, factory, ExtendedHolder.class);
    }
}
