package app.account.request;

import app.account.response.PasswordResponse;
import app.broker.RequestBroker;
import app.broker.RequestExecutorFactory;
import app.broker.RequestType;
import app.network.pipeline.RequestPipelineStage;

public class PasswordResetRequest extends RequestPipelineStage
{
    public PasswordResetRequest(RequestBroker.Config config, RequestExecutorFactory requestExecutorFactory)
    {
        // Same response class as PasswordChangeRequest; only ACCOUNT_PASSWORD_RESET distinguishes
        // the two stages.
        super(RequestType.ACCOUNT_PASSWORD_RESET, config, requestExecutorFactory, PasswordResponse.class);
    }
}
