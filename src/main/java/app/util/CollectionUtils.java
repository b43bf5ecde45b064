/*
 * Null-tolerant helpers for raw collections: a null list becomes the shared empty list, and a null
 * collection counts as empty.
 */
package app.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CollectionUtils {

  public static List nullToEmpty(List value) {
    // Collections.EMPTY_LIST is immutable, so callers that passed null get a list that throws on
    // add.
    return value == null ? Collections.EMPTY_LIST : value;
  }

  public static boolean isEmpty(Collection value) {
    return value == null || value.size() == 0;
  }
}
