package app.account3;

import app.dto.AccountCreateResponse;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.broker.BrokerConfig;
import app.network.pipeline.RequestPipelineStage;

/**
 * Binds the ACCOUNT_CREATE request type to this stage and passes AccountCreateResponse.class through to
 * the base stage.
 */
public class AccountCreateRequest extends RequestPipelineStage {

    public AccountCreateRequest(final BrokerRequest.Factory config, final RequestExecutorFactory requestExecutorFactory) {
        super(BrokerConfig.ACCOUNT_CREATE, config, requestExecutorFactory, AccountCreateResponse.class);
    }
}
