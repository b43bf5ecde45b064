package app.store;

import app.broker.Broker;
import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.model4.AccountReference;
import app.model4.TaggedCode;

/**
 * Exchanges the stored app credentials (app id and password) for a new session token.
 */
public class TokenStore {

    private final Broker.BrokerService service;

    public TokenStore(Broker.BrokerService service) {
        this.service = service;
    }

    public BrokerRequest load(TaggedCode credentials) {
        return service.create(BrokerConfig.DEVICE_LOGIN, credentials, AccountReference.class);
    }
}
