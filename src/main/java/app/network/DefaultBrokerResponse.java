package app.network;

/**
 * A broker response read for its envelope only.
 */
public class DefaultBrokerResponse extends BrokerResponse {
}
