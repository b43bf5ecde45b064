/*
 * Keeps the list of refunded SyncRecords exactly as passed in, with no copy. Equality compares the
 * lists, so order and each SyncRecord's equals matter, and two responses with null lists are
 * equal.
 */
package app.ticket;

import java.util.List;
import java.util.Objects;

/**
 * The answer to a ticket refund: the refunded tickets.
 */
public class RefundResponse {
    private final List<SyncRecord> refundedTickets;

    public RefundResponse(List<SyncRecord> refundedTickets) {
        this.refundedTickets = refundedTickets;
    }

    public List<SyncRecord> getRefundedTickets() {
        return refundedTickets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RefundResponse that = (RefundResponse) o;
        return Objects.equals(refundedTickets, that.refundedTickets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(refundedTickets);
    }
}
