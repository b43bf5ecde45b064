package wallet;

import java.util.Date;
import java.util.Objects;

// Class representing wallet "limits"
public class WalletLimits {
    private final int dailyCount;
    private final int maxAmount;
    private final int dailyLimit;
    private final int minAmount;
    private final int monthlyLimit;
    private final Date startDate;
    private final Date endDate;

    /**
     * Values are stored unchecked. equals needs startDate non-null, while endDate may be null.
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

    public int getDailyCount() { return this.dailyCount; }

    /**
     * @return Min limit.
     */
    public int getMinAmount() { return this.minAmount; }

    /**
     * @return Max limit.
     */
    public int getMaxAmount() { return this.maxAmount; }

    /**
     * Returns the stored Date instance itself. Because Date is mutable, a caller's change shows
     * through this object.
     */
    public Date getStartDate() {
        return this.startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public int getDailyLimit() { return this.dailyLimit;  }

    public int getMonthlyLimit() { return this.monthlyLimit; }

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
