/*
 * Immutable payment description with a code, a Money amount, a currency string, a description and
 * a PaymentMethod, compared and hashed over all five, any of which may be null.
 */
package app.checkout;

import app.model3.Money;
import app.model2.PaymentMethod;
import java.util.Objects;

public class PaymentInfo {

    private final String code;

    private final Money amount;

    private final String currency;

    private final String description;

    private final PaymentMethod method;

    /**
     * Three of the parameters are plain strings, so the compiler cannot catch a swapped order.
     * Checkout calls this with (sessionId, amount, locale, redirectUrl, provider), which fills
     * code, amount, currency, description and method in that order.
     */
    public PaymentInfo(String code, Money amount, String currency, String description, PaymentMethod method) {
        this.code = code;
        this.amount = amount;
        this.currency = currency;
        this.description = description;
        this.method = method;
    }

    public String getCode() {
        return code;
    }

    public Money getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public PaymentMethod getMethod() {
        return method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentInfo that = (PaymentInfo) o;
        return Objects.equals(code, that.code) && Objects.equals(amount, that.amount) && Objects.equals(currency, that.currency) && Objects.equals(description, that.description) && Objects.equals(method, that.method);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same five fields keeps hashing consistent with equals.
        return Objects.hash(code, amount, currency, description, method);
    }
}
