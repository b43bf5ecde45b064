/*
 * Immutable pair of bounds with value equality; both bounds are boxed and may be null, and no
 * check keeps the minimum below the maximum.
 */
package app.model;

import java.util.Objects;

/**
 * The autoload top-up amount limits: the smallest and largest amount an autoload may add.
 */
public class AmountLimits {
    private final Integer minAmount;
    private final Integer maxAmount;

    public AmountLimits(Integer minAmount, Integer maxAmount) {
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    public Integer getMinAmount() {
        return minAmount;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    /**
     * Equal when both bounds match under Objects.equals, so two nulls count as equal; because
     * getClass is compared, a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AmountLimits that = (AmountLimits) o;
        return Objects.equals(minAmount, that.minAmount) &&
                Objects.equals(maxAmount, that.maxAmount);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects get equal hash codes.
        return Objects.hash(minAmount, maxAmount);
    }
}
