package app.timing;

import java.util.TimeZone;

import app.timing.config.TimeRangeSpec;

/**
 * Works out the usage period that contains a time: TimeRangeCalculator is the implementation.
 * Before maxLimitTime no time remains in the period, and the period never ends after
 * zeroLimitTime.
 */
public interface RangeCalculator {

    TimeRange calculate(TimeRangeSpec spec, long now, TimeZone timezone, long maxLimitTime, long zeroLimitTime)
            throws RangeException;
}
