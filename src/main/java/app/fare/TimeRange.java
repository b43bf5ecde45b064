/*
 * Matches instants whose local time of day, in a fixed zone, lies between two hh:mm times. For
 * each instant, appliesTo moves a copy of it to the start time and the end time on the same
 * calendar day and compares against both. The times are kept as text and parsed again on every
 * check. The constructor checks both against the current time so that a bad format fails when the
 * rule is built.
 */
package app.fare;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeRange implements DateRule {
    /**
     * Requires exactly two digits on each side of the colon across the whole string, so "9:30"
     * fails. The values themselves are not bounded by the pattern.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d\\d):(\\d\\d)");
    public final String endTime;
    public final String startTime;
    public final TimeZone timeZone;

    /**
     * Splits at the first '-' (character 45). Text without a hyphen throws
     * StringIndexOutOfBoundsException.
     */
    public TimeRange(String range, TimeZone zone) {
        this(
            range.substring(0, range.indexOf(45)).trim(),
            range.substring(range.indexOf(45) + 1).trim(),
            zone
        );
    }

    // Moves the given instant to the hh:mm of the given time on the same day
    private long toMillis(long timeMillis, String time, TimeZone zone) {
        Calendar instance = Calendar.getInstance(zone);
        instance.setTimeInMillis(timeMillis);
        // Fields 14, 13, 11 and 12 are Calendar.MILLISECOND, SECOND, HOUR_OF_DAY and MINUTE, so
        // the result is exactly hh:mm:00.000 on the instant's local day.
        instance.set(14, 0);
        instance.set(13, 0);
        Matcher matcher = TIME_PATTERN.matcher(time);
        if (matcher.matches()) {
            instance.set(11, Integer.parseInt(matcher.group(1)));
            instance.set(12, Integer.parseInt(matcher.group(2)));
            return instance.getTimeInMillis();
        }
        throw new IllegalStateException("Time '" + time + "' does not match format hh:mm");
    }

    @Override
    public boolean appliesTo(long timeMillis) {
        // The start is inclusive and the end exclusive, with both bounds on the same day. A range
        // such as 22:00 - 02:00 therefore matches nothing: at 23:00 the start is 22:00, but the
        // end is 02:00 earlier that same day.
        long millis = toMillis(timeMillis, this.startTime, this.timeZone);
        return timeMillis >= millis && timeMillis < toMillis(timeMillis, this.endTime, this.timeZone);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimeRange timeRange = (TimeRange) obj;
        return Objects.equals(this.timeZone, timeRange.timeZone) && Objects.equals(this.startTime, timeRange.startTime) && Objects.equals(this.endTime, timeRange.endTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.timeZone, this.startTime, this.endTime);
    }

    public String toString() {
        return "Time range " + this.startTime + " - " + this.endTime + " in " + this.timeZone;
    }

    public TimeRange(String startTime, String endTime, TimeZone zone) {
        long currentTimeMillis = System.currentTimeMillis();
        // Parse both times once to validate the format
        toMillis(currentTimeMillis, startTime, zone);
        toMillis(currentTimeMillis, endTime, zone);
        this.timeZone = zone;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
