package app.entitlement;

import payloads.RestrictionsRequest;

import app.broker.BrokerRequest;
import app.broker.BrokerConfig;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage for the product restrictions endpoint; replies are parsed as
 * RestrictionsRequest.
 */
public class ProductRestrictionsRequest extends RequestPipelineStage {
    public ProductRestrictionsRequest(BrokerRequest.Factory builder, RequestExecutorFactory factory) {
        super(BrokerConfig.PRODUCT_RESTRICTIONS, builder, factory, RestrictionsRequest.class);
    }
}
