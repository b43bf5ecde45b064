package events;

import app.auth.AuthState;

/**
 * Dispatched after a login; carries the new login state.
 */
public final class LoginEvent {
    private final AuthState authState;

    public LoginEvent(AuthState authState) {
        this.authState = authState;
    }

    public AuthState getAuthState() {
        return authState;
    }
}
