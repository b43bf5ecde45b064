/*
 * Pipeline stage for the account logout endpoint; it passes the logout config, request and
 * executor factories to the base stage and expects a LogoutResponse.
 */
package app.account4;

import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.broker.BrokerConfig;
import app.network.pipeline.RequestPipelineStage;
import app.response.LogoutResponse;

public class LogoutRequest extends RequestPipelineStage {

    public LogoutRequest(BrokerRequest.Factory appConfig, RequestExecutorFactory executorFactory) {
        super(
                BrokerConfig.ACCOUNT_LOGOUT,
                appConfig,
                executorFactory,
                LogoutResponse.class
        );
    }

}
