/*
 * Immutable pair of nullable Integer bounds with value equality on both ends.
 */
package app.purchase;

import java.util.Objects;

/**
 * A range of amounts, both ends included.
 */
public class ValueRange {
    private final Integer min;
    private final Integer max;

    /**
     * Nothing checks that min is at most max or that either is non-null; the getters return
     * exactly what was passed.
     */
    public ValueRange(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two ranges are equal only when both bounds match, with null matching only null.
        ValueRange that = (ValueRange) o;
        return Objects.equals(min, that.min) &&
                Objects.equals(max, that.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }
}
