package app.autoload;

import java.util.Objects;

public abstract class NullSafe {
  /* Returns the value itself when it is not null, otherwise the (non-null) default. */
  public static Object firstNonNull(Object value, Object defaultObj) {
    // The default is checked only when value is null, and a null default then throws.
    return value != null ? value : Objects.requireNonNull(defaultObj, "defaultObj");
  }
}
