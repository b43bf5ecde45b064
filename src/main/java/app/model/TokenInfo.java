/*
 * Immutable holder of a token string and its expiry, compared and hashed by both values, so two
 * tokens with the same string and expiry are equal.
 */
package app.model;

import java.util.Objects;

/**
 * The session token a broker response may carry, with its expiry in epoch milliseconds.
 */
public class TokenInfo {

    private final String token;
    /**
     * Boxed, so it may be null when no expiry is given; equals and hashCode accept that through
     * Objects.
     */
    private final Long expiresAt;

    public TokenInfo(String token, Long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TokenInfo other = (TokenInfo) o;
        return Objects.equals(token, other.token) && Objects.equals(expiresAt, other.expiresAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, expiresAt);
    }
}
