package app.login;

import app.auth.AuthenticationResponse;
import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.network.pipeline.RequestPipelineStage;

/**
 * Stage that sends ACCOUNT_LOGIN (a LoginRequest) and reads the reply as AuthenticationResponse.
 */
public class LoginService extends RequestPipelineStage {

    public LoginService(BrokerRequest.Factory config, RequestExecutorFactory requestExecutorFactory) {
        super(BrokerConfig.ACCOUNT_LOGIN, config, requestExecutorFactory, AuthenticationResponse.class);
    }
}
