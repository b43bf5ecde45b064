package app.auth;

import app.network.BrokerResponse;

/**
 * The reply to an account login: the account (user name, account id, email address) and the
 * server's verdict; the session token comes in the envelope's tokenInfo.
 */
public class AuthenticationResponse extends BrokerResponse {

    private final String username;
    private final String accountId;
    private final String emailAddress;
    private final ServerResponse serverResponse;

    public AuthenticationResponse(String username, String accountId, String emailAddress, ServerResponse serverResponse) {
        this.username = username;
        this.accountId = accountId;
        this.emailAddress = emailAddress;
        this.serverResponse = serverResponse;
    }

    public String getUsername() {
        return username;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public ServerResponse getServerResponse() {
        return serverResponse;
    }
}
