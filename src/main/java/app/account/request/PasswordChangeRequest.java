package app.account.request;

import app.account.response.PasswordResponse;
import app.broker.RequestBroker;
import app.broker.RequestExecutorFactory;
import app.broker.RequestType;
import app.network.pipeline.RequestPipelineStage;

public class PasswordChangeRequest extends RequestPipelineStage
{
    public PasswordChangeRequest(RequestBroker.Config config, RequestExecutorFactory requestExecutorFactory)
    {
        // Shares PasswordResponse with PasswordResetRequest; only the request type differs.
        super(RequestType.ACCOUNT_PASSWORD_CHANGE, config, requestExecutorFactory, PasswordResponse.class);
    }
}
