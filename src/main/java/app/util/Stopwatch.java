package app.util;

import java.util.concurrent.TimeUnit;

public class Stopwatch {

  private final long startNanos;

  private Stopwatch() {
    startNanos = System.nanoTime();
  }

  public static Stopwatch start() {
    return new Stopwatch();
  }

  /**
   * @return the number of milliseconds elapsed since this instance was created.
   */
  public long elapsedMillis() {
    // nanoTime is monotonic, so changes to the wall clock do not affect the result.
    long diff = System.nanoTime() - startNanos;
    // Truncates toward zero, so 1,999,999 ns reports 1 ms.
    return TimeUnit.NANOSECONDS.toMillis(diff);
  }
}
