/*
 * A BaseError carrying the given message under "json" and code 900.
 */
package app.net2;

import app.core.BaseError;

public class ParseError extends BaseError {
  public ParseError(String err) {
    super("json", Integer.valueOf(900), err);
  }
}
