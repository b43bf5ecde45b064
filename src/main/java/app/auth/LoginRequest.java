package app.auth;

import app.network.BaseItem;

/**
 * The body of an account login: user name and password.
 */
public class LoginRequest extends BaseItem {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
