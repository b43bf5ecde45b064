/*
 * Returns a read-only snapshot of a set, copied into a HashSet, so the source's iteration order is
 * not kept.
 */
package app.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ImmutableSetUtils {

  public static Set unmodifiableCopy(Set value) {
    return Collections.unmodifiableSet(new HashSet(value));
  }
}
