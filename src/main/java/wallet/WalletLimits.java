package wallet;

import java.util.Date;
import java.util.Objects;

/**
 * The wallet summary: how many tickets are in each state group (the groups of WalletContents),
 * how many stored tickets are unsupported, and the sync dates. Built by TicketSummaryLoader.
 */
public class WalletLimits {
    private final int dailyCount;
    private final int maxAmount;
    private final int dailyLimit;
    private final int minAmount;
    private final int monthlyLimit;
    private final Date startDate;
    private final Date endDate;

    /**
     * The counts come in the order active, inactive, notYetValid, finalState, unsupported, then the
     * last synchronisation date and the next state change date. Values are stored unchecked. equals
     * needs startDate non-null, while endDate may be null.
     */
    public WalletLimits(int dailyCount, int maxAmount, int dailyLimit, int minAmount, int monthlyLimit, Date startDate, Date endDate) {
        this.dailyCount = dailyCount;
        this.maxAmount = maxAmount;
        this.dailyLimit = dailyLimit;
        this.minAmount = minAmount;
        this.monthlyLimit = monthlyLimit;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * @return Number of LIVE and LIVE_UNUSABLE tickets, the ones TicketSummaryLoader counts as active.
     */
    public int getActive() { return this.maxAmount; }

    /**
     * @return Number of tickets in a final state (USED, REFUNDED, CANCELLED, EXPIRED).
     */
    public int getFinalState() { return this.minAmount; }

    /**
     * @return Number of ACTIVE tickets (the loader's "safe" ones).
     */
    public int getInactive() { return this.dailyCount; }

    /**
     * Returns the stored Date instance itself. Because Date is mutable, a caller's change shows
     * through this object.
     */
    public Date getLastSynchronisationDate() {
        return this.startDate;
    }

    public Date getNextStateChangeDate() {
        return this.endDate;
    }

    /**
     * @return Number of BEFORE_VP tickets.
     */
    public int getNotYetValid() { return this.dailyLimit;  }

    /**
     * @return Number of stored tickets left out as unsupported (by ProductFilter).
     */
    public int getUnsupported() { return this.monthlyLimit; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WalletLimits that = (WalletLimits) o;
        // startDate is dereferenced directly. endDate is optional, and two nulls compare equal.
        return dailyCount == that.dailyCount && maxAmount == that.maxAmount && dailyLimit == that.dailyLimit && minAmount == that.minAmount && monthlyLimit == that.monthlyLimit && startDate.equals(that.startDate) && (endDate != null && endDate.equals(that.endDate) || endDate == null && that.endDate == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares. Keep both in step when adding a field.
        return Objects.hash(dailyCount, maxAmount, dailyLimit, minAmount, monthlyLimit, startDate, endDate);
    }
}
