/*
 * Immutable PaymentData for paying with a saved card by its token, holding the security code to
 * send with it and whether merchant-initiated transactions are enabled.
 */
package app.checkout;

import java.util.Objects;

/**
 * A saved card used for a payment, by its token.
 */
public class CardToken implements PaymentData {
    private final String token;
    private final String securityCode;
    private final boolean mitEnabled;

    public CardToken(String token, String securityCode, boolean mitEnabled) {
        this.token = token;
        this.securityCode = securityCode;
        this.mitEnabled = mitEnabled;
    }

    public String getToken() {
        return token;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public boolean isMitEnabled() {
        return mitEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardToken that = (CardToken) o;
        // All three fields count, so the same token with a different security code or flag is a
        // different CardToken.
        return Objects.equals(token, that.token)
                && Objects.equals(securityCode, that.securityCode)
                && mitEnabled == that.mitEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, securityCode, mitEnabled);
    }
}
