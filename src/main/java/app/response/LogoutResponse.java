package app.response;

import app.network.BrokerResponse;

/**
 * The reply to a logout: nothing but the broker envelope.
 */
public class LogoutResponse extends BrokerResponse {
}
