package auth;

import java.util.Objects;

/**
 * The session token and its expiry in epoch milliseconds, as cached by SessionCache and stored in
 * AuthenticationToken.txt.
 */
public class AuthToken {

    private final String token;
    private final Long expiry;

    public AuthToken(String token, Long expiry) {
        this.token = token;
        this.expiry = expiry;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token identifies the session, so a refreshed token with a new expiry keeps its id.
     */
    public String getId() {
        return token;
    }

    public Long getExpiry() {
        return expiry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthToken other = (AuthToken) o;
        return Objects.equals(token, other.token) && Objects.equals(expiry, other.expiry);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, expiry);
    }
}
