package events;

import auth.Credentials;

/**
 * Dispatched when an expired session's account is deleted; carries that account's credentials.
 */
public final class SessionExpiredEvent {
    private final Credentials credentials;

    public SessionExpiredEvent(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }
}
