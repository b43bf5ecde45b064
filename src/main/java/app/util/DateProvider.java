/*
 * Supplies a new Date holding the injected clock's current millisecond time.
 */
package app.util;

import java.util.Date;
import time.Clock;

public class DateProvider {

  private final Clock clock;

  public DateProvider(Clock clock) {
    this.clock = clock;
  }

  public Date getDate() {
    return new Date(clock.now());
  }
}
