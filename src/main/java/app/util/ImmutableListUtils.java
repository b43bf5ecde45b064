/*
 * Snapshots a list into a new read-only ArrayList, so later changes to the source do not show;
 * unmodifiableCopy throws on null, and the OrNull variant returns null for null.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ImmutableListUtils {

  public static List unmodifiableCopy(List value) {
    return Collections.unmodifiableList(new ArrayList(value));
  }

  public static List unmodifiableCopyOrNull(List value) {
    if (value == null) {
      return null;
    }
    return unmodifiableCopy(value);
  }
}
