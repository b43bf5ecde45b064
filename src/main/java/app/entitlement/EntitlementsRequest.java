/*
 * Sets up the shared pipeline stage for the entitlements endpoint, with replies parsed as
 * EntitlementsResponse; the builder and executor factory go straight to the superclass.
 */
package app.entitlement;

import responses.EntitlementsResponse;

import app.broker.BrokerRequest;
import app.broker.BrokerConfig;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

public class EntitlementsRequest extends RequestPipelineStage {
    public EntitlementsRequest(BrokerRequest.Factory builder, RequestExecutorFactory factory) {
        super(BrokerConfig.ENTITLEMENTS, builder, factory, EntitlementsResponse.class);
    }
}
