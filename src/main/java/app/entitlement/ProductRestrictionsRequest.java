package app.entitlement;

import responses.ProductRestrictionsResponse;

import broker.BrokerRequest;
import broker.Endpoint;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Pipeline stage for the product restrictions endpoint; replies are parsed as
 * ProductRestrictionsResponse.
 */
public class ProductRestrictionsRequest extends RequestPipelineStage {
    public ProductRestrictionsRequest(BrokerRequest.Builder builder, RequestExecutorFactory factory) {
        super(Endpoint.PRODUCT_RESTRICTIONS, builder, factory, ProductRestrictionsResponse.class);
    }
}
