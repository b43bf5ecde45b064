/*
 * Computes a TimeRange for a spec at a given instant: an optional day-aligned start, a window end
 * at the close of a period, a relative limit and the time remaining. All calendar work happens in
 * the given time zone after shifting by the spec's offset, so day and period boundaries move by
 * that offset. Two caller-supplied bounds then clamp the end and decide the last flag.
 */
package app.timing;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.timing.calc.CalendarTimeCalculator;
import app.timing.calc.TimeCalculator;
import app.timing.config.OffsetConfig;
import app.timing.config.TimeRangeSpec;
import app.timing.day.DayTruncation;
import app.timing.field.CalendarFieldCalculator;
import app.timing.field.FieldCalculator;
import app.timing.period.Period;

public final class TimeRangeCalculator implements RangeCalculator {
    private final FieldCalculator fieldCalculator;
    private final TimeCalculator timeCalculator;

    public TimeRangeCalculator() {
        fieldCalculator = new CalendarFieldCalculator();
        timeCalculator = new CalendarTimeCalculator();
    }

    /**
     * Shifts now back by the offset, lets the field calculator move it for the period, shifts
     * forward again and subtracts 1 ms, giving an inclusive last millisecond. For example, with
     * offset 0, an adjusted value of midnight yields 23:59:59.999 of the day before.
     */
    private long adjustToPeriodEnd(Period period, TimeZone timezone, long now, OffsetConfig offset) throws RangeException {
        long localOffset = offset.getOffset();
        Calendar calendar = new GregorianCalendar();

        calendar.setTimeZone(timezone);
        calendar.setTimeInMillis(now - localOffset);
        Calendar adjusted = fieldCalculator.adjust(calendar, period);
        long result = adjusted.getTimeInMillis();
        long finalTime = result + localOffset - 1;

        return finalTime;
    }

    /**
     * With a two-hour offset, 01:30 local becomes 23:30 the day before and is zeroed to that
     * midnight. After the time calculator, it comes back as 02:00 that day if the calculator
     * leaves it unchanged.
     */
    private long truncateToDay(DayTruncation trunc, TimeZone timezone, long now, OffsetConfig offset) throws RangeException {
        long localOffset = offset.getOffset();
        Calendar calendar = new GregorianCalendar();

        calendar.setTimeZone(timezone);
        calendar.setTimeInMillis(now - localOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar updated = timeCalculator.apply(calendar, trunc);
        long baseTime = updated.getTime().getTime();
        return baseTime + localOffset;
    }

    @Override
    public TimeRange calculate(
        TimeRangeSpec spec,
        long now,
        TimeZone timezone,
        long maxLimitTime,
        long zeroLimitTime
    ) throws RangeException {
        // Without a limit period, the relative limit is one minute minus 1 ms, that is 59999.
        long defaultWindow = 60000 - 1;
        long relativeLimit = defaultWindow;

        if (spec.getLimit() != null) {
            long endTime = adjustToPeriodEnd(spec.getLimit().getPeriod(), timezone, now, spec.getOffset());

            relativeLimit = endTime - now;
        }
        long windowStart = now;

        if (spec.getTruncation() != null) {
            windowStart = truncateToDay(spec.getTruncation(), timezone, now, spec.getOffset());
        }
        long windowEnd = adjustToPeriodEnd(spec.getPeriodEnd().getPeriod(), timezone, windowStart, spec.getOffset());
        boolean capped = false;

        // The end never passes zeroLimitTime; the capped flag later decides the last TimeRange
        // argument.
        if (windowEnd > zeroLimitTime) {
            windowEnd = zeroLimitTime;
            capped = true;
        }
        // Before maxLimitTime, the range is returned with zero remaining and the flag false.
        if (now < maxLimitTime) {
            boolean valid = false;

            return new TimeRange(windowEnd, windowStart, relativeLimit, 0, valid);
        }
        long remaining = Math.max(windowEnd - now, 0);
        boolean notExpired = true;

        // Remaining never goes negative, so an end of 5000 at now 8000 gives 0; the flag is true
        // only when the end was capped.
        return new TimeRange(windowEnd, windowStart, relativeLimit, remaining, capped ? notExpired : false);
    }

}
