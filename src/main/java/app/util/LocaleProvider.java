/*
 * Returns the JVM default locale at call time, so a changed default shows on the next call.
 */
package app.util;

import java.util.Locale;

public class LocaleProvider {

  public Locale getLocale() {
    return Locale.getDefault();
  }
}
