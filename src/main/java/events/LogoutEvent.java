package events;

import app.auth.AuthState;

/**
 * Dispatched after a logout; carries the logged-out state.
 */
public final class LogoutEvent {
    private final AuthState authState;

    public LogoutEvent(AuthState authState) {
        this.authState = authState;
    }

    public AuthState getAuthState() {
        return authState;
    }
}
