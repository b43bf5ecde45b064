/*
 * Checked exception, with a message and an optional cause, that HexColorParser throws when parsing
 * fails.
 */
package app.util;

public class HexColorException extends Exception {

  public HexColorException(String message) {
    super(message);
  }

  public HexColorException(String message, Throwable cause) {
    super(message, cause);
  }
}
