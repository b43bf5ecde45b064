/*
 * Immutable pair of balance bounds, shaped like AmountLimits but a separate type, so a
 * BalanceRange never equals an AmountLimits holding the same numbers.
 */
package app.model;

import java.util.Objects;

/**
 * The autoload threshold limits: the lowest and highest balance an autoload may trigger at.
 */
public class BalanceRange {
    /**
     * Boxed bounds may be null; no check keeps min below max.
     */
    private final Integer minBalance;
    private final Integer maxBalance;

    public BalanceRange(Integer minBalance, Integer maxBalance) {
        this.minBalance = minBalance;
        this.maxBalance = maxBalance;
    }

    public Integer getMinBalance() {
        return minBalance;
    }

    public Integer getMaxBalance() {
        return maxBalance;
    }

    /**
     * Field-by-field equality under Objects.equals, matching hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BalanceRange that = (BalanceRange) o;
        return Objects.equals(minBalance, that.minBalance) &&
                Objects.equals(maxBalance, that.maxBalance);
    }

    @Override
    public int hashCode() {
        return Objects.hash(minBalance, maxBalance);
    }
}
