/*
 * Immutable record of an Integer index with Long start and end, any of which may be null. equals
 * and hashCode both take index first, then start, then end.
 */
package app.ticket;

public class Range {
    private final Long start;
    private final Integer index;
    private final Long end;

    /**
     * Parameters come in index, start, end order, unlike the field declarations, so callers must
     * pass index first.
     */
    public Range(Integer index, Long start, Long end) {
        this.start = start;
        this.index = index;
        this.end = end;
    }

    public Long getStart() {
        return this.start;
    }

    public Integer getIndex() {
        return this.index;
    }

    public Long getEnd() {
        return this.end;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Range other = (Range)o;
            // A null on this side matches only a null on the other; otherwise the wrapper's equals
            // compares the numeric values.
            if (this.index != null ? !this.index.equals(other.index) : other.index != null) {
                return false;
            } else {
                if (this.start != null ? !this.start.equals(other.start) : other.start != null) {
                    return false;
                } else {
                    return this.end != null ? this.end.equals(other.end) : other.end == null;
                }
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // With index 1 and null start and end the hash is 31*(31*1+0)+0 = 961.
        int result = this.index != null ? this.index.hashCode() : 0;
        result = 31 * result + (this.start != null ? this.start.hashCode() : 0);
        result = 31 * result + (this.end != null ? this.end.hashCode() : 0);
        return result;
    }
}
