/*
 * Immutable group of items with a size, an optional label and a timeout. The list is passed
 * through ImmutableListUtils.unmodifiableCopy on construction, and getItems returns that result.
 */
package app.ticket;

import java.util.List;
import java.util.Objects;

import app.util.ImmutableListUtils;

public class Batch {
    private final List items;
    private final int size;
    private final String label;
    private final long timeout;

    public Batch(List items, int size) {
        // Short form: label defaults to null and timeout to 0.
        this(items, size, null, 0L);
    }

    public String getLabel() {
        return this.label;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public List getItems() {
        return this.items;
    }

    public int getSize() {
        return this.size;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Batch other = (Batch)o;
            // Checks the primitive size and timeout first, then items and label through
            // Objects.equals, so a null label matches only another null label.
            return this.size != other.size ? false : (this.timeout != other.timeout ? false : (!Objects.equals(this.items, other.items) ? false : Objects.equals(this.label, other.label)));
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(this.items, this.size, this.label, this.timeout);
    }

    public Batch(List items, int size, String label, long timeout) {
        this.items = ImmutableListUtils.unmodifiableCopy(items);
        this.size = size;
        this.label = label;
        this.timeout = timeout;
    }
}
