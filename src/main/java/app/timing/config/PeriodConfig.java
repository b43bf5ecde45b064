package app.timing.config;

import app.timing.period.Period;

/**
 * A length of time in a TimeRangeSpec: the length of a usage period or of its limit.
 */
public class PeriodConfig {
    private final Period period;

    public PeriodConfig(Period period) {
        this.period = period;
    }

    public Period getPeriod() {
        return period;
    }
}
