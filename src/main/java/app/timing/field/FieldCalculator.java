package app.timing.field;

import java.util.Calendar;

import app.timing.RangeException;
import app.timing.period.Period;

/**
 * Moves a time forward by a Period, in the time zone of the calendar.
 */
public interface FieldCalculator {

    Calendar adjust(Calendar calendar, Period period) throws RangeException;
}
