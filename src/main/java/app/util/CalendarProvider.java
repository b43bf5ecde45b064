/*
 * Builds a Calendar in the default time zone and locale, set to the injected clock's current
 * millisecond time, so the time always comes from that clock.
 */
package app.util;

import java.util.Calendar;
import time.Clock;

public class CalendarProvider {

  private final Clock clock;

  public CalendarProvider(Clock clock) {
    this.clock = clock;
  }

  public Calendar getCalendar() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(clock.now());
    return calendar;
  }
}
