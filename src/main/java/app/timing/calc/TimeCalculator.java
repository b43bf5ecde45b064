package app.timing.calc;

import java.util.Calendar;

import app.timing.RangeException;
import app.timing.day.DayTruncation;

/**
 * Moves a day start back to the start of its usage period as a DayTruncation gives it.
 */
public interface TimeCalculator {

    Calendar apply(Calendar calendar, DayTruncation truncation) throws RangeException;
}
