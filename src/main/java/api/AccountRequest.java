package api;

import app.network.BaseItem;

/**
 * The body of a password reset: the account, named by its user name.
 */
public class AccountRequest extends BaseItem {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
