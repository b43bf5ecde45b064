package app.dto;

import app.network.BaseItem;

/**
 * The body of an account creation: the email address (the user name) and the password.
 */
public class AccountCreateBody extends BaseItem {

    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
