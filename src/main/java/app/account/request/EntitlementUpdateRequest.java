package app.account.request;

import payloads.ProductResponse;

import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.broker.BrokerConfig;
import app.network.pipeline.RequestPipelineStage;

public class EntitlementUpdateRequest extends RequestPipelineStage {

    public EntitlementUpdateRequest(BrokerRequest.Factory config, RequestExecutorFactory requestExecutorFactory)
    {
        // Pairs UPDATE_ENTITLEMENT with ProductResponse from the payloads package, not an account
        // response class.
        super(BrokerConfig.UPDATE_ENTITLEMENT, config, requestExecutorFactory, ProductResponse.class);
    }
}
