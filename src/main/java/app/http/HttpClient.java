package app.http;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.model2.KeyedEntity;
import app.network.pipeline.RequestPipelineStage;

/**
 * Stage for the broker's token endpoint: execute takes a TokenWrapper naming the token type
 * ("aeg", "eta" or "mpg"), and its request's result holds a KeyedEntity whose key is the token.
 */
public class HttpClient extends RequestPipelineStage {

    public HttpClient(BrokerRequest.Factory factory, RequestExecutorFactory executorFactory) {
        super(BrokerConfig.TOKEN, factory, executorFactory, KeyedEntity.class);
    }
}
