package app.dto;

import app.network.BrokerResponse;

/**
 * The reply to an account creation: the new account (user name, account id, email address); its
 * session token comes in the envelope's tokenInfo.
 */
public class AccountCreateResponse extends BrokerResponse {

    private final String username;
    private final String accountId;
    private final String emailAddress;

    public AccountCreateResponse(String username, String accountId, String emailAddress) {
        this.username = username;
        this.accountId = accountId;
        this.emailAddress = emailAddress;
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
}
