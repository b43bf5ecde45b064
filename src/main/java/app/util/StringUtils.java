/*
 * Null-tolerant string helpers that decode UTF-8 bytes, map between null and empty, check for
 * digits and join text.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

public abstract class StringUtils {

  public static String toUtf8String(byte[] value) {
    return new String(value, StandardCharsets.UTF_8);
  }

  public static String nullIfEmpty(String value) {
    // Null and empty both map to null; a string of spaces is kept.
    return isEmpty(value) ? null : value;
  }

  public static String emptyIfNull(String value) {
    return value != null ? value : "";
  }

  public static boolean isNumeric(String value) {
    for (char c : value.toCharArray()) {
      // getNumericValue is negative for characters with no numeric value and 10 or more for
      // letters, so only values 0 to 9 pass; digits of other scripts also pass, and an empty
      // string counts as numeric.
      if (Character.getNumericValue(c) < 0 || Character.getNumericValue(c) > 9) {
        return false;
      }
    }
    return true;
  }

  public static boolean isEmpty(CharSequence value) {
    return value == null || value.length() == 0;
  }

  public static boolean isNotEmpty(CharSequence value) {
    return !isEmpty(value);
  }

  public static String join(CharSequence delimiter, Iterable elements) {
    StringJoiner joiner = new StringJoiner(delimiter);
    // Each element is cast to CharSequence as it is read, so an element of another type throws
    // ClassCastException, and StringJoiner adds a null element as the text null.
    for (CharSequence cs : (Iterable<CharSequence>) elements) {
      joiner.add(cs);
    }
    return joiner.toString();
  }
}
