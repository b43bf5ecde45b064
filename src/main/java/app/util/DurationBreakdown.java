/*
 * Splits a millisecond duration into whole days plus hour, minute and second remainders; 90061000
 * ms gives 1 day, 1 h, 1 min, 1 s, and negative durations give negative parts.
 */
package app.util;

public class DurationBreakdown {

  public int days(long duration) {
    return (int) (duration / 86400000L);
  }

  public int hoursPart(long duration) {
    return (int) (duration / 3600000L % 24);
  }

  public int minutesPart(long duration) {
    return (int) (duration / 60000L % 60);
  }

  public int secondsPart(long duration) {
    return (int) (duration / 1000L % 60);
  }
}
