package auth;

/**
 * The signed-in user's account as stored in account.txt: user name, account id and email address.
 */
public class Credentials {

    private final String username;
    private final String accountId;
    private final String emailAddress;

    public Credentials(String username, String accountId, String emailAddress) {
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

    /**
     * The account id, the same value as getAccountId.
     */
    public String getId() {
        return accountId;
    }

    /**
     * The account id again, as the token and top-up jobs read it.
     */
    public String getToken() {
        return accountId;
    }

    public String getValue() {
        return accountId;
    }

    public String getUserId() {
        return accountId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
