package app.util;

public abstract class HexColorParser {

  /**
   * Parses the hexadecimal string, that can be in either #RRGGBB or #AARRGGBB form, to the ARGB Java's color representation.
   *
   * @param value the hexadecimal string value
   * @return the parsed ARGB Java's color representation
   * @throws HexColorException in case parsing fails
   */
  public static int parse(String value) throws HexColorException {
    // The value must be non-null and non-empty, since the first character is read before any
    // length check.
    if (value.charAt(0) != '#') {
      throw new HexColorException("The Hex color String is missing the '#' prefix: " + value);
    }
    long colorLong;
    try {
      // The digits are parsed before the length is checked, so "#12" parses and then fails as an
      // unknown color. More than 16 hex digits overflow the long and end up here.
      colorLong = Long.parseLong(value.substring(1), 16);
    } catch (NumberFormatException e) {
      throw new HexColorException("Failed parsing string to long: " + value, e);
    }
    // Example: "#FF0000" becomes 0xFFFF0000, which is fully opaque. "#80FF0000" keeps its own
    // alpha of 0x80.
    if (value.length() == 7) {
      // Set the alpha value
      colorLong |= 0x00000000ff000000L;
    } else if (value.length() != 9) {
      throw new HexColorException("Unknown color: " + value);
    }
    // The cast keeps the low 32 bits, so opaque colors come out as negative ints.
    return (int) colorLong;
  }
}
