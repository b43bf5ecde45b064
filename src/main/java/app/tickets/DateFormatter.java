package app.tickets;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats ticket times (epoch milliseconds) as a medium date and short time.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * A null time gives an empty string; a null time zone means the device's.
     */
    public static String format(Long time, String timeZone) {
        if (time == null) {
            return "";
        }
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        if (timeZone != null) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(new Date(time));
    }
}
