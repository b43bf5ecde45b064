/*
 * Turns an alignment token into an Alignment by its first character: F for a fixed date, Y for day
 * of year, M for day of month, W for weekday and D for daily. The rest of the token after the mark
 * is parsed and range-checked by a helper for that mark. Rejected input is reported as
 * InvalidSpecException naming the token. No state is kept between calls, so one instance can parse
 * any number of tokens.
 */
package timespec;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import alignment.Alignment;
import alignment.DayAlignment;
import alignment.FixedDateAlignment;
import alignment.MonthAlignment;
import alignment.WeekAlignment;
import alignment.YearAlignment;
import parsing.InvalidSpecException;
import util.NumberParser;

final class AlignmentParser {

    public Alignment parse(String unparsedAlignment) throws InvalidSpecException {
        // This check must run first, because substring(0, 1) on an empty string would throw. For
        // example, "M15" splits into mark "M" and value "15", and "D" splits into "D" and an empty
        // value.
        checkNotEmpty(unparsedAlignment);
        final String alignmentMark = unparsedAlignment.substring(0, 1);
        final String alignmentValue = unparsedAlignment.substring(1);
        return parseAlignment(unparsedAlignment, alignmentMark, alignmentValue);
    }

    private void checkNotEmpty(final String unparsedAlignment) throws InvalidSpecException {
        if (unparsedAlignment == null || unparsedAlignment.isEmpty())
            throw new InvalidSpecException("Alignment '" + unparsedAlignment + "' cannot be parsed");
    }

    private Alignment parseAlignment(final String unparsedAlignment, final String parsedAlignmentMark,
                                     final String parsedAlignmentValue) throws InvalidSpecException {
        // Marks are matched case-sensitively, so "m15" falls to the default branch and is
        // rejected.
        switch (parsedAlignmentMark) {
            case "F":
                int days = parseDateAlignment(parsedAlignmentValue);
                return new FixedDateAlignment(days);
            case "Y":
                int day = parseYearAlignment(parsedAlignmentValue);
                return new YearAlignment(day);
            case "M":
                int dayOfMonth = parseMonthAlignment(parsedAlignmentValue);
                return new MonthAlignment(dayOfMonth);
            case "W":
                int dayOfWeek = parseWeekAlignment(parsedAlignmentValue);
                return new WeekAlignment(dayOfWeek);
            case "D":
                checkDayAlignment(parsedAlignmentValue);
                return new DayAlignment();
            default:
                throw new InvalidSpecException("Alignment '" + unparsedAlignment + "' must " +
                     "start with Y or M or W or D or F");
        }
    }

    private int parseMonthAlignment(final String monthAlignment) throws InvalidSpecException {
        int parsedDayOfMonth = NumberParser.parseInt(monthAlignment);
        // The range is fixed at 1 to 31 whatever the month, so M0 and M32 are rejected.
        if (parsedDayOfMonth <= 0 || parsedDayOfMonth > 31)
            throw new InvalidSpecException("Month alignment 'M" + monthAlignment + "' " +
                    "invalid: Day of month must be in range 1 to 31.");
        return parsedDayOfMonth;
    }

    private int parseYearAlignment(final String yearAlignment) throws InvalidSpecException {
        int parsedDayOfYear = NumberParser.parseInt(yearAlignment);
        // The upper limit depends on the year the code runs in. Because && binds tighter than ||,
        // 2000 is a leap year (divisible by 400) and 1900 is not, and Y366 passes only in a leap
        // year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        boolean isLeapYear = currentYear % 4 == 0 &&
                currentYear % 100 != 0 ||
                currentYear % 400 == 0;
        if (isLeapYear) {
            if (parsedDayOfYear <= 0 || parsedDayOfYear > 366)
                throw new InvalidSpecException("Year alignment 'Y" + yearAlignment + "' " +
                        "invalid: Day of Year must be in range 1 to 366.");

        } else {
            if (parsedDayOfYear <= 0 || parsedDayOfYear > 365)
                throw new InvalidSpecException("Year alignment 'Y" + yearAlignment + "' " +
                        "invalid: Day of Year must be in range 1 to 365.");
        }
        return parsedDayOfYear;
    }

    private int parseDateAlignment(String daysSinceEpoch) throws InvalidSpecException {
        try {
            // The English locale makes month names parse on any device. The format is lenient
            // by default, so "32-Jan-2020" rolls over to 1 Feb.
            DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            df.setTimeZone(FixedDateAlignment.TIME_ZONE);
            Date alignmentDate = df.parse(daysSinceEpoch);
            long epochMillis = alignmentDate.getTime();
            // 2020-01-01T00:00:00Z
            final long epochGMTMillis = 1577836800000L;
            // milliseconds per day
            long diffDays = (epochMillis - epochGMTMillis) / 86400000L;
            return (int) diffDays;
        } catch (ParseException e) {
            throw new InvalidSpecException("Date alignment 'F" + daysSinceEpoch + "' could not " +
                    "be parsed as dd-MMM-yyyy because: " + e.getMessage());
        }
    }

    private int parseWeekAlignment(final String weekdayString) throws InvalidSpecException {
        Calendar cal = new GregorianCalendar();
        cal.setTime(parseWeekday(weekdayString));
        // DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7, so "Mon" yields 2.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    private Date parseWeekday(String weekdayString) throws InvalidSpecException {
        try {
            // Only the weekday name is parsed, using English names whatever the device locale; the
            // other date fields take the formatter's defaults, and the caller ignores them.
            SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
            return weekdayFormat.parse(weekdayString);
        } catch (ParseException e) {
            throw new InvalidSpecException("Week alignment 'W" + weekdayString + "' is not "
                    + "a valid day of the week");
        }
    }

    private void checkDayAlignment(final String dayAlignment) throws InvalidSpecException {
        // "D" must stand alone, so "D1" is rejected rather than having its suffix ignored.
        if (!dayAlignment.isEmpty()) {
            throw new InvalidSpecException("Day alignment 'D" + dayAlignment + "' invalid: " +
                    "Not expecting anything after 'D'.");
        }
    }
}
