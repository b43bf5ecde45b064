/*
 * Immutable numeric settings made of four nullable Integer bounds plus a primitive float factor.
 * equals and hashCode both cover all five.
 */
package app.ticket;

import java.util.Objects;

public class Measurement {
    private final Integer minimum;
    private final float factor;
    private final Integer maximum;
    private final Integer offset;
    private final Integer limit;

    public Measurement(Integer minimum, float factor, Integer maximum, Integer offset, Integer limit) {
        this.minimum = minimum;
        this.factor = factor;
        this.maximum = maximum;
        this.offset = offset;
        this.limit = limit;
    }

    public Integer getMinimum() {
        return this.minimum;
    }

    public float getFactor() {
        return this.factor;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public Integer getMaximum() {
        return this.maximum;
    }

    public Integer getOffset() {
        return this.offset;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Measurement other = (Measurement)o;
            // Float.compare is used instead of ==, so a NaN factor equals another NaN while 0.0f
            // and -0.0f count as different. This matches how the boxed Float hashes in hashCode.
            return Float.compare(other.factor, this.factor) != 0 ? false : (!Objects.equals(this.minimum, other.minimum) ? false : (!Objects.equals(this.maximum, other.maximum) ? false : (!Objects.equals(this.offset, other.offset) ? false : Objects.equals(this.limit, other.limit))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // factor is boxed to Float here, so the hash follows the same float bit pattern that
        // Float.compare distinguishes in equals.
        return Objects.hash(this.minimum, this.factor, this.maximum, this.offset, this.limit);
    }
}
