package app.auth;

import auth.Credentials;

/**
 * The login state: the signed-in user's credentials, or none when logged out.
 */
public class AuthState {

    /**
     * The credentials of the logged-out state: there are none.
     */
    public static final Credentials LOGGED_OUT = null;

    private final Credentials credentials;

    public AuthState(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * True when a user account is signed in, that is when there are credentials.
     */
    public boolean isLoggedIn() {
        return credentials != null;
    }

    public boolean hasAccount() {
        return isLoggedIn();
    }

    /**
     * A signed-in account counts as verified.
     */
    public boolean isVerified() {
        return isLoggedIn();
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public Credentials getUserAccount() {
        return credentials;
    }

    public Credentials getAccount() {
        return credentials;
    }

    /**
     * The credentials, under the names the token jobs use; their getToken, getValue and getUserId
     * give the account id, the {accountId} segment of the eta paths.
     */
    public Credentials getSession() {
        return credentials;
    }

    public Credentials getToken() {
        return credentials;
    }
}
