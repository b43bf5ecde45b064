/*
 * Immutable amount range tagged with a currency code, with value equality over all three fields;
 * PaymentRequest carries one as its amounts.
 */
package app.model;

import java.util.Objects;

/**
 * An amount range in one currency.
 */
public class CurrencyLimits {
    private final String currencyCode;
    /**
     * Both limits are boxed and nullable, and nothing checks lowerLimit against upperLimit; the
     * same numbers in a different currency make an unequal object.
     */
    private final Integer lowerLimit;
    private final Integer upperLimit;

    public CurrencyLimits(String currencyCode, Integer lowerLimit, Integer upperLimit) {
        this.currencyCode = currencyCode;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Integer getLowerLimit() {
        return lowerLimit;
    }

    public Integer getUpperLimit() {
        return upperLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CurrencyLimits that = (CurrencyLimits) o;
        return Objects.equals(currencyCode, that.currencyCode) &&
                Objects.equals(lowerLimit, that.lowerLimit) &&
                Objects.equals(upperLimit, that.upperLimit);
    }

    /**
     * Hashes the three fields that equals uses.
     */
    @Override
    public int hashCode() {
        return Objects.hash(currencyCode, lowerLimit, upperLimit);
    }
}
