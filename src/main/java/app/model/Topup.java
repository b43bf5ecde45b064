/*
 * Immutable value for a pot's balance as a bare Integer with a separate currency code, plus a
 * ValueRange of top-up limits; all three fields decide equality and hash.
 */
package app.model;

import app.purchase.ValueRange;
import java.util.Objects;

/**
 * A stored-value pot: its balance and the limits of a top-up into it.
 */
public class Topup {
    /**
     * Nullable Integer kept apart from currencyCode rather than held as Money, so building a Money
     * from it takes both getters.
     */
    private final Integer amount;
    private final String currencyCode;
    private final ValueRange topupRestrictions;

    public Topup(Integer amount, String currencyCode, ValueRange topupRestrictions) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.topupRestrictions = topupRestrictions;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public ValueRange getTopupRestrictions() {
        return topupRestrictions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Topup that = (Topup) o;
        // topupRestrictions is compared with ValueRange's own equals.
        return Objects.equals(amount, that.amount) &&
                Objects.equals(currencyCode, that.currencyCode) &&
                Objects.equals(topupRestrictions, that.topupRestrictions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount, currencyCode, topupRestrictions);
    }
}
