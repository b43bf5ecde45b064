/*
 * Pipeline stage for the account password-reset call. It pairs BrokerConfig.ACCOUNT_PASSWORD_RESET
 * with PasswordResponse, the same response type the password-change stage uses.
 */
package app.account.request;

import app.account.response.PasswordResponse;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.broker.BrokerConfig;
import app.network.pipeline.RequestPipelineStage;

public class PasswordResetRequest extends RequestPipelineStage
{
    public PasswordResetRequest(BrokerRequest.Factory config, RequestExecutorFactory requestExecutorFactory)
    {
        super(BrokerConfig.ACCOUNT_PASSWORD_RESET, config, requestExecutorFactory, PasswordResponse.class);
    }
}
