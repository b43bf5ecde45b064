/*
 * Copies a Date by its millisecond value; copy throws on null, while copyOrNull returns null for
 * null.
 */
package app.util;

import java.util.Date;

public abstract class DateUtils {

  public static Date copy(Date date) {
    return new Date(date.getTime());
  }

  public static Date copyOrNull(Date date) {
    if (date == null) {
      return null;
    }
    return copy(date);
  }
}
