package app.request;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;
import app.ticket.ExtendedHolder;

/**
 * Pipeline stage for one ticket of the account: the body is an Annotated carrying the
 * eTicketNumber; replies are parsed as ExtendedHolder with that ticket in its list.
 */
public class TicketDownloadRequest extends RequestPipelineStage {
    public TicketDownloadRequest(BrokerRequest.Factory builder, RequestExecutorFactory factory) {
        super(BrokerConfig.TICKET_DOWNLOAD, builder, factory, ExtendedHolder.class);
    }
}
