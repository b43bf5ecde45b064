/*
 * Base class for request stages that turn an item into an API request. A subclass fixes four
 * things at construction: the broker configuration, the request factory, an optional executor
 * factory and a response class. execute asks the factory for a broker request built from the
 * config, the item and the response class. When an executor factory is present, it returns what
 * that factory wraps around the request. create, send and login forward to execute unchanged.
 */
package app.network.pipeline;

import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.http.ApiRequest;
import app.network.BaseItem;

public abstract class RequestPipelineStage {
    private final BrokerConfig config;
    private final BrokerRequest.Factory factory;
    private final RequestExecutorFactory interceptor;
    /**
     * Raw class handed to the factory as the expected response type of every request this stage
     * builds.
     */
    private final Class responseType;

    protected RequestPipelineStage(BrokerConfig brokerConfig, BrokerRequest.Factory factory, RequestExecutorFactory requestExecutorFactory, Class cls) {
        this.config = brokerConfig;
        this.factory = factory;
        this.interceptor = requestExecutorFactory;
        this.responseType = cls;
    }

    public ApiRequest execute(BaseItem baseItem) {
        BrokerRequest request = this.factory.create(this.config, baseItem, this.responseType);
        RequestExecutorFactory requestExecutorFactory = this.interceptor;
        // Without an interceptor the broker request is returned as is.
        return requestExecutorFactory == null ? request : requestExecutorFactory.create(request);
    }

    /**
     * The same as execute; the stages' callers name the call after what the request does.
     */
    public ApiRequest create(BaseItem baseItem) {
        return execute(baseItem);
    }

    /**
     * Another alias for execute, giving an identical result.
     */
    public ApiRequest send(BaseItem baseItem) {
        return execute(baseItem);
    }

    public ApiRequest login(BaseItem baseItem) {
        return execute(baseItem);
    }
}
