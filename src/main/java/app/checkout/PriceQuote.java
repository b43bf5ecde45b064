package app.checkout;

import java.util.Objects;

import app.auth.AuthState;

/**
 * Value type over a finalised Order, an AuthState and a currency string (the app id that names the
 * device in a purchase). Each may be null and still compares correctly via Objects.equals.
 */
public class PriceQuote {
    private final Order token;
    private final AuthState quote;
    private final String currency;

    public PriceQuote(Order token, AuthState quote, String currency) {
        this.token = token;
        this.quote = quote;
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }

    public Order getToken() {
        return this.token;
    }

    public AuthState getQuote() {
        return this.quote;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PriceQuote other = (PriceQuote) o;
        if (Objects.equals(this.token, other.token) && Objects.equals(this.quote, other.quote) && Objects.equals(this.currency, other.currency)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses exactly the three fields equals compares.
        return Objects.hash(new Object[]{this.token, this.quote, this.currency});
    }
}
