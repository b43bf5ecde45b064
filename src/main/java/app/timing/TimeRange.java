package app.timing;

/**
 * A usage period as RangeCalculator works it out: when it starts and ends, how long until the
 * period limit, how much of it remains, and whether its end was cut short by the ticket's
 * validity.
 */
public class TimeRange {
    private final long expiresAt;
    private final long startsAt;
    private final long maxAge;
    private final long syncedAt;
    private final boolean fallback;

    /**
     * The argument order is end, start, time to the limit, remaining time, cut-short flag.
     */
    public TimeRange(long expiresAt, long startsAt, long maxAge, long syncedAt, boolean fallback) {
        this.expiresAt = expiresAt;
        this.startsAt = startsAt;
        this.maxAge = maxAge;
        this.syncedAt = syncedAt;
        this.fallback = fallback;
    }

    /**
     * The last millisecond of the period.
     */
    public long getExpiresAt() {
        return expiresAt;
    }

    /**
     * Milliseconds from the checked time to the end of the period limit.
     */
    public long getMaxAge() {
        return maxAge;
    }

    /**
     * Milliseconds of the period that remain; 0 before the ticket's validity starts.
     */
    public long getSyncedAt() {
        return syncedAt;
    }

    /**
     * True when the period end was cut to the ticket's validity end.
     */
    public boolean isFallback() {
        return fallback;
    }
}
