package app.timing.calc;

import java.util.Calendar;

import app.timing.RangeException;
import app.timing.day.DayTruncation;

/**
 * TimeCalculator on java.util.Calendar: steps back one day at a time, keeping the time of day,
 * until the truncation's field matches.
 */
public class CalendarTimeCalculator implements TimeCalculator {
    // Enough steps to reach any day of the year.
    private static final int MAX_DAYS_BACK = 366;

    /**
     * Returns a moved copy; the given calendar is left as it was. A day that already matches is
     * returned as an unchanged copy.
     */
    @Override
    public Calendar apply(Calendar calendar, DayTruncation truncation) throws RangeException {
        Calendar day = (Calendar) calendar.clone();
        try {
            for (int i = 0; i <= MAX_DAYS_BACK; i++) {
                int wanted = Math.min(truncation.getValue(), day.getActualMaximum(truncation.getField()));
                if (day.get(truncation.getField()) == wanted) {
                    return day;
                }
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            throw new RangeException("Unknown calendar field " + truncation.getField());
        }
        throw new RangeException("No day within a year has field " + truncation.getField()
                + " set to " + truncation.getValue());
    }
}
