/*
 * Returns a read-only snapshot of a map, copied into a LinkedHashMap so the source's iteration
 * order is kept.
 */
package app.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ImmutableMapUtils {

  public static Map unmodifiableCopy(Map value) {
    return Collections.unmodifiableMap(new LinkedHashMap(value));
  }
}
