package app.store;

import app.broker.Broker;
import app.broker.BrokerConfig;
import app.broker.BrokerRequest;
import app.model4.AccountReference;
import app.model4.TaggedCode;

/**
 * Registers this device with the broker: the request carries a fresh nonce as the password and no
 * app id, and the reply is the app id issued for it, with a session token.
 */
public class AccountStore {

    private final Broker.BrokerService service;

    public AccountStore(Broker.BrokerService service) {
        this.service = service;
    }

    public BrokerRequest load(TaggedCode nonce) {
        return service.create(BrokerConfig.DEVICE_REGISTER, nonce, AccountReference.class);
    }
}
