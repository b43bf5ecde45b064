package app.sync;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;
import app.ticket.ExtendedHolder;

/**
 * Pipeline stage for the wallet sync: the body is an ExtendedItem with the local activations of
 * every stored ticket; replies are parsed as ExtendedHolder (the account's tickets and the ids to
 * delete).
 */
public class SyncApi extends RequestPipelineStage {
    public SyncApi(BrokerRequest.Factory builder, RequestExecutorFactory factory) {
        super(BrokerConfig.WALLET_SYNC, builder, factory, ExtendedHolder.class);
    }
}
