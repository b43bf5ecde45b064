package app.account.request;

import app.product.ProductResponse;

import app.broker.RequestBroker;
import app.broker.RequestExecutorFactory;
import app.broker.RequestType;
import app.network.pipeline.RequestPipelineStage;

public class EntitlementUpdateRequest extends RequestPipelineStage {

    public EntitlementUpdateRequest(RequestBroker.Config config, RequestExecutorFactory requestExecutorFactory)
    {
        // Pairs UPDATE_ENTITLEMENT with ProductResponse from the product package, not an account
        // response class.
        super(RequestType.UPDATE_ENTITLEMENT, config, requestExecutorFactory, ProductResponse.class);
    }
}
