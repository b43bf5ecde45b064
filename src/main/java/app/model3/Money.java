package app.model3;

import java.util.Objects;

/**
 * An amount in the minor unit of a currency (250 in "GBP" is 2.50). Value object; equals and
 * hashCode cover both fields.
 */
public class Money {

    private final String currencyCode;
    private final Integer amount;

    public Money(String currencyCode, Integer amount) {
        this.currencyCode = currencyCode;
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrency() {
        return currencyCode;
    }

    public Integer getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Money that = (Money) o;
        return Objects.equals(currencyCode, that.currencyCode) &&
                Objects.equals(amount, that.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currencyCode, amount);
    }
}
