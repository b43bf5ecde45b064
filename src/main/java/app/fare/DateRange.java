/*
 * Holds a half-open span of instants, parsed from date text in a given time zone, and answers
 * whether an instant falls inside it. The one-string constructor splits "start - end" at the first
 * hyphen and passes both halves to the three-argument constructor. That constructor parses each
 * half with the time-zone-specific format from DateFormats and stores the results as epoch
 * milliseconds.
 */
package app.fare;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import common.DateFormats;

public class DateRange implements DateRule {
    public final long endMillis;
    public final long startMillis;
    public final TimeZone timeZone;

    /**
     * 45 is the character code of '-'. Text without a hyphen makes indexOf return -1, so
     * substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public DateRange(String dateRange, TimeZone zone) {
        this(
            dateRange.substring(0, dateRange.indexOf(45)).trim(), // start date
            dateRange.substring(dateRange.indexOf(45) + 1).trim(), // end date
            zone
        );
    }

    /**
     * A parse failure is rethrown as IllegalStateException wrapping the ParseException, so a
     * malformed date makes construction fail.
     */
    private long parseDate(String dateStr, TimeZone zone) {
        DateFormat forTimeZone = DateFormats.forTimeZone(zone);
        try {
            return forTimeZone.parse(dateStr).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean appliesTo(long timeMillis) {
        // The start is inclusive and the end exclusive, so an instant exactly equal to endMillis
        // does not apply.
        return timeMillis >= this.startMillis && timeMillis < this.endMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DateRange dateRange = (DateRange) obj;
        return this.startMillis == dateRange.startMillis && this.endMillis == dateRange.endMillis && this.timeZone.equals(dateRange.timeZone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.timeZone, Long.valueOf(this.startMillis), Long.valueOf(this.endMillis));
    }

    public String toString() {
        DateFormat forTimeZone = DateFormats.forTimeZone(this.timeZone);
        return "Date range " + forTimeZone.format(new Date(this.startMillis)) + " - " + forTimeZone.format(new Date(this.endMillis)) + " in " + this.timeZone;
    }

    public DateRange(String startDateStr, String endDateStr, TimeZone zone) {
        this.timeZone = zone;
        this.startMillis = parseDate(startDateStr, zone);
        this.endMillis = parseDate(endDateStr, zone);
    }
}
