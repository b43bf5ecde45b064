package app.broker;

import app.http.ApiRequest;
import app.network.BaseItem;
import app.result.Result;

/**
 * One broker request: the item is sent to the config's endpoint and the reply is read as the
 * response type. Nothing is sent until execute.
 */
public class BrokerRequest implements ApiRequest {

    /**
     * Builds the requests of the broker stages; Broker.BrokerService is the one implementation.
     */
    public interface Factory {
        BrokerRequest create(BrokerConfig config, BaseItem item, Class responseType);
    }

    private final Broker.BrokerService service;
    private final BrokerConfig config;
    private final BaseItem item;
    private final Class responseType;

    BrokerRequest(Broker.BrokerService service, BrokerConfig config, BaseItem item, Class responseType) {
        this.service = service;
        this.config = config;
        this.item = item;
        this.responseType = responseType;
    }

    /**
     * Sends the request on the calling thread; the value is the parsed response.
     */
    @Override
    public Result execute() {
        return service.send(config, item, responseType);
    }
}
