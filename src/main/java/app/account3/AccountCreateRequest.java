package app.account3;

import app.account.VersionFileNames;
import app.broker.RequestBroker;
import app.broker.RequestExecutorFactory;
import app.broker.RequestType;
import app.network.pipeline.RequestPipelineStage;

/**
 * Binds the ACCOUNT_CREATE request type to this stage and passes VersionFileNames.class through to
 * the base stage.
 */
public class AccountCreateRequest extends RequestPipelineStage {

    public AccountCreateRequest(final RequestBroker.Config config, final RequestExecutorFactory requestExecutorFactory) {
        super(RequestType.ACCOUNT_CREATE, config, requestExecutorFactory, VersionFileNames.class);
    }
}
