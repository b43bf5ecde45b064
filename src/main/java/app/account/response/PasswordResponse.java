package app.account.response;

import app.network.BrokerResponse;

/**
 * The reply to a password reset or change: nothing but the broker envelope.
 */
public class PasswordResponse extends BrokerResponse {
}
