package wallet;

import java.util.Date;
import java.util.Objects;

/**
 * The wallet summary: how many tickets are in each state group (the groups of WalletContents),
 * how many stored tickets are unsupported, and the sync dates. Built by TicketSummaryLoader.
 */
public class WalletSummary {
    private final int inactive;
    private final int active;
    private final int notYetValid;
    private final int finalState;
    private final int unsupported;
    private final Date lastSynchronisationDate;
    private final Date nextStateChangeDate;

    /**
     * The counts come in the order inactive, active, notYetValid, finalState, unsupported, then the
     * last synchronisation date and the next state change date. Values are stored unchecked. equals
     * needs lastSynchronisationDate non-null, while nextStateChangeDate may be null.
     */
    public WalletSummary(int inactive, int active, int notYetValid, int finalState, int unsupported, Date lastSynchronisationDate, Date nextStateChangeDate) {
        this.inactive = inactive;
        this.active = active;
        this.notYetValid = notYetValid;
        this.finalState = finalState;
        this.unsupported = unsupported;
        this.lastSynchronisationDate = lastSynchronisationDate;
        this.nextStateChangeDate = nextStateChangeDate;
    }

    /**
     * @return Number of LIVE and LIVE_UNUSABLE tickets, the ones TicketSummaryLoader counts as active.
     */
    public int getActive() { return this.active; }

    /**
     * @return Number of tickets in a final state (USED, REFUNDED, CANCELLED, EXPIRED).
     */
    public int getFinalState() { return this.finalState; }

    /**
     * @return Number of ACTIVE tickets (the loader's "safe" ones).
     */
    public int getInactive() { return this.inactive; }

    /**
     * Returns the stored Date instance itself. Because Date is mutable, a caller's change shows
     * through this object.
     */
    public Date getLastSynchronisationDate() {
        return this.lastSynchronisationDate;
    }

    public Date getNextStateChangeDate() {
        return this.nextStateChangeDate;
    }

    /**
     * @return Number of BEFORE_VP tickets.
     */
    public int getNotYetValid() { return this.notYetValid;  }

    /**
     * @return Number of stored tickets left out as unsupported (by ProductFilter).
     */
    public int getUnsupported() { return this.unsupported; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WalletSummary that = (WalletSummary) o;
        // lastSynchronisationDate is dereferenced directly. nextStateChangeDate is optional, and two
        // nulls compare equal.
        return inactive == that.inactive && active == that.active && notYetValid == that.notYetValid && finalState == that.finalState && unsupported == that.unsupported && lastSynchronisationDate.equals(that.lastSynchronisationDate) && (nextStateChangeDate != null && nextStateChangeDate.equals(that.nextStateChangeDate) || nextStateChangeDate == null && that.nextStateChangeDate == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares. Keep both in step when adding a field.
        return Objects.hash(inactive, active, notYetValid, finalState, unsupported, lastSynchronisationDate, nextStateChangeDate);
    }
}
