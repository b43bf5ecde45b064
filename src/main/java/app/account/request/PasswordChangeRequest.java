/*
 * Pipeline stage for the account password-change call. It pairs
 * BrokerConfig.ACCOUNT_PASSWORD_CHANGE with PasswordResponse, so replies to this call are read as
 * that type.
 */
package app.account.request;

import app.account.response.PasswordResponse;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.broker.BrokerConfig;
import app.network.pipeline.RequestPipelineStage;

public class PasswordChangeRequest extends RequestPipelineStage
{
    public PasswordChangeRequest(BrokerRequest.Factory config, RequestExecutorFactory requestExecutorFactory)
    {
        super(BrokerConfig.ACCOUNT_PASSWORD_CHANGE, config, requestExecutorFactory, PasswordResponse.class);
    }
}
