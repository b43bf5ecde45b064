package app.entitlement;

import responses.EntitlementsResponse;

import broker.BrokerRequest;
import broker.Endpoint;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage for the entitlements endpoint; replies are parsed as EntitlementsResponse.
 */
public class EntitlementsRequest extends RequestPipelineStage {
    public EntitlementsRequest(BrokerRequest.Builder builder, RequestExecutorFactory factory) {
        super(Endpoint.ENTITLEMENTS, builder, factory, EntitlementsResponse.class);
    }
}
