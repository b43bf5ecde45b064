/*
 * Holds one raw List, so the element type is not checked at compile time and any objects may be
 * stored; equality and hash code follow the list.
 */
package app.model;

import java.util.List;
import java.util.Objects;

/**
 * A batch of log entries (PriceInfo) sent together.
 */
public class PriceSummary {
    private final List info;

    /**
     * Stored as passed; null is accepted.
     */
    public PriceSummary(List info) {
        this.info = info;
    }

    public List getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PriceSummary that = (PriceSummary) o;
        return Objects.equals(info, that.info);
    }

    @Override
    public int hashCode() {
        return Objects.hash(info);
    }
}
