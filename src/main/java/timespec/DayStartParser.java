/*
 * Converts a daystart token of the form HH:mm:ss, with an optional leading minus, into a
 * DayStartAdjustment holding signed seconds from midnight; for example, "-01:30:00" becomes -5400.
 */
package timespec;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import parsing.InvalidSpecException;
import spec.DayStartAdjustment;

final class DayStartParser {

    public DayStartAdjustment parse(String unparsedDayStart) throws InvalidSpecException {
        // This runs before startsWith, so a null token is reported as an invalid spec rather than
        // as a null pointer.
        validate(unparsedDayStart);

        boolean negative = unparsedDayStart.startsWith("-");
        String daystartString = unparsedDayStart;
        if (negative) {
            daystartString = unparsedDayStart.substring(1);
        }
        try {
            int seconds = parseOffset(daystartString);
            if (negative)
                return new DayStartAdjustment(-seconds);
            else
                return new DayStartAdjustment(seconds);
        } catch (ParseException e) {
            throw new InvalidSpecException("Daystart adjustment '" + unparsedDayStart + "' " +
                    "does not specify a valid offset from midnight");
        }
    }

    private int parseOffset(String unparsed) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        // Strict parsing rejects out-of-range fields such as "25:00:00" instead of rolling them
        // over.
        sdf.setLenient(false);
        Date parsedTime = sdf.parse(unparsed);
        // The formatter and this calendar both use the default time zone, so the hour, minute and
        // second read back match the text.
        Calendar cal = Calendar.getInstance();
        cal.setTime(parsedTime);
        return cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                cal.get(Calendar.MINUTE) * 60 +
                cal.get(Calendar.SECOND);
    }

    private void validate(String unparsedDayStart) throws InvalidSpecException {
        if (unparsedDayStart == null || unparsedDayStart.isEmpty())
        {
            throw new InvalidSpecException("Daystart adjustment '" + unparsedDayStart  +
                    "' cannot be parsed");
        }
    }
}
