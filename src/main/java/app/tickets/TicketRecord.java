/*
 * Immutable value of a ticket id, a time in milliseconds and a count, compared by all three fields
 * so that equal records hash alike and can serve as set members or map keys.
 */
package app.tickets;

import java.util.Objects;

/**
 * A ticket id with a time in milliseconds and a count.
 */
public class TicketRecord {
    private final String id;
    private final long timestamp;
    private final int count;

    public TicketRecord(String id, long timestamp, int count) {
        this.id = id;
        this.timestamp = timestamp;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a subclass instance from ever equaling a plain record, and
        // Objects.equals below lets two null ids match.
        if (o == null || getClass() != o.getClass()) return false;
        TicketRecord that = (TicketRecord) o;
        return Objects.equals(id, that.id) && timestamp == that.timestamp && count == that.count;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, timestamp, count);
    }
}
