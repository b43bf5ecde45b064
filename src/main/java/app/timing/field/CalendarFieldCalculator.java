package app.timing.field;

import java.util.Calendar;

import app.timing.RangeException;
import app.timing.period.Period;

/**
 * FieldCalculator on java.util.Calendar: adds the period's amount to its field, so one day from
 * 00:00 is 00:00 the next day, also across a daylight-saving change.
 */
public class CalendarFieldCalculator implements FieldCalculator {

    /**
     * Returns a moved copy; the given calendar is left as it was.
     */
    @Override
    public Calendar adjust(Calendar calendar, Period period) throws RangeException {
        if (period == null || period.getAmount() <= 0) {
            throw new RangeException("A usage period must be longer than zero");
        }
        Calendar adjusted = (Calendar) calendar.clone();
        try {
            adjusted.add(period.getField(), period.getAmount());
        } catch (IllegalArgumentException e) {
            throw new RangeException("Unknown calendar field " + period.getField());
        }
        return adjusted;
    }
}
