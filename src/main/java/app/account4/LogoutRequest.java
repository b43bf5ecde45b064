package app.account4;

import app.broker.RequestConfig;
import app.broker.RequestExecutorFactory;
import app.broker.RequestType;
import app.network.pipeline.RequestPipelineStage;
import app.response.LogoutResponse;

/**
 * Stage that sends ACCOUNT_LOGOUT and passes LogoutResponse as the response class for its result.
 */
public class LogoutRequest extends RequestPipelineStage {

    public LogoutRequest(RequestConfig.Builder appConfig, RequestExecutorFactory executorFactory) {
        super(
                RequestType.ACCOUNT_LOGOUT,
                appConfig,
                executorFactory,
                LogoutResponse.class
        );
    }

}
