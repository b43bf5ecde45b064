/*
 * Immutable value that pairs two Money amounts, a threshold and an amount, with equality and hash
 * over both.
 */
package app.model;

import app.model3.Money;
import java.util.Objects;

/**
 * The body that creates an autoload.
 */
public class ThresholdPair {
    private final Money threshold;
    private final Money amount;

    public ThresholdPair(Money threshold, Money amount) {
        this.threshold = threshold;
        this.amount = amount;
    }

    public Money getThreshold() {
        return threshold;
    }

    public Money getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a ThresholdPair;
        // Objects.equals below treats two null fields as equal and uses Money's
        // currency-and-amount equality.
        if (o == null || getClass() != o.getClass()) return false;
        ThresholdPair that = (ThresholdPair) o;
        return Objects.equals(threshold, that.threshold) &&
                Objects.equals(amount, that.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(threshold, amount);
    }
}
