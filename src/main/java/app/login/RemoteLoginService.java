package app.login;

import app.auth.AuthenticationResponse;
import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Stage that sends ACCOUNT_LOGIN_NEW_DEVICE, the login that moves the account to this device; same
 * body and response as LoginService.
 */
public class RemoteLoginService extends RequestPipelineStage {

    public RemoteLoginService(BrokerRequest.Factory config, RequestExecutorFactory requestExecutorFactory) {
        super(BrokerConfig.ACCOUNT_LOGIN_NEW_DEVICE, config, requestExecutorFactory, AuthenticationResponse.class);
    }
}
