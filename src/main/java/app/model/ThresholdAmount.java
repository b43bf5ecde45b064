/*
 * Immutable change request for an autoload that holds a threshold, an amount and a status, the
 * same three kinds of values Autoload carries, with value equality over all three.
 */
package app.model;

import app.model3.Money;
import java.util.Objects;

/**
 * The body that changes an autoload.
 */
public class ThresholdAmount {
    private final Money threshold;
    private final Money amount;
    private final String status;

    /**
     * Any of the three may be null; nothing here checks threshold or amount against the
     * AutoloadSettings limits.
     */
    public ThresholdAmount(Money threshold, Money amount, String status) {
        this.threshold = threshold;
        this.amount = amount;
        this.status = status;
    }

    public Money getThreshold() {
        return threshold;
    }

    public Money getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Same-class, field-by-field equality, consistent with hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThresholdAmount that = (ThresholdAmount) o;
        return Objects.equals(threshold, that.threshold) &&
                Objects.equals(amount, that.amount) &&
                Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(threshold, amount, status);
    }
}
