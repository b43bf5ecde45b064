package app.timing.config;

import app.timing.day.DayTruncation;

/**
 * The rule of a ticket's usage periods, as RangeCalculator reads it: where a period starts and
 * ends and how far its limit reaches. The ticket file does not carry one yet, so a ticket read from
 * storage has no usage period.
 */
public class TimeRangeSpec {
    private final PeriodConfig limit;
    private final OffsetConfig offset;
    private final DayTruncation truncation;
    private final PeriodConfig periodEnd;

    /**
     * Only offset and periodEnd are required; limit and truncation may be null.
     */
    public TimeRangeSpec(PeriodConfig limit, OffsetConfig offset, DayTruncation truncation, PeriodConfig periodEnd) {
        this.limit = limit;
        this.offset = offset;
        this.truncation = truncation;
        this.periodEnd = periodEnd;
    }

    /**
     * How long from the checked time the period limit reaches; null gives one minute.
     */
    public PeriodConfig getLimit() {
        return limit;
    }

    /**
     * The day-start offset all period bounds are shifted by.
     */
    public OffsetConfig getOffset() {
        return offset;
    }

    /**
     * The day a period starts on; null lets the period start at the checked time.
     */
    public DayTruncation getTruncation() {
        return truncation;
    }

    /**
     * The length of a period from its start.
     */
    public PeriodConfig getPeriodEnd() {
        return periodEnd;
    }
}
