/*
 * Returns System.nanoTime, which measures elapsed intervals, not wall time.
 */
package time;

public class NanoClock {

  public long elapsedNanos() {
    return System.nanoTime();
  }

}
