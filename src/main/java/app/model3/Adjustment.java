/*
 * Immutable value of a reason string and a Money amount; equality and hash need both to match, so
 * one reason with two amounts gives two distinct adjustments.
 */
package app.model3;

import java.util.Objects;

/**
 * An amount added to or taken off a purchase or refund, with its reason.
 */
public class Adjustment {
    private final String reason;
    private final Money amount;

    public Adjustment(String reason, Money amount) {
        this.reason = reason;
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public Money getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Money compares by currency and minor-unit amount, so 250 in GBP and 250 in EUR differ
        // here.
        Adjustment that = (Adjustment) o;
        return Objects.equals(reason, that.reason) &&
                Objects.equals(amount, that.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reason, amount);
    }
}
