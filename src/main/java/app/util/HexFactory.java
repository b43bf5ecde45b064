/*
 * Package-level factory methods create an empty holder and a hex encoder that turns each byte into
 * two lowercase hex digits.
 */
package app.util;

public abstract class HexFactory {

  static EmptyHolder newEmptyHolder() {
    return new EmptyHolder();
  }

  static HexEncoder newHexEncoder() {
    return new HexEncoder();
  }

  public static class EmptyHolder {

    public EmptyHolder() {
    }
  }

  /**
   * Encodes bytes as a lowercase hexadecimal string.
   */
  public static class HexEncoder {

    public String encode(byte[] value) {
      int length = value.length;
      // Capacity is two characters per byte, since the length is shifted left by one.
      StringBuilder sb = new StringBuilder(length << 1);
      for (byte b : value) {
        // Adding 0x100 forces three hex digits, so substring(1) keeps the leading zero: 0x0A
        // becomes 10a, then 0a.
        sb.append(Integer.toHexString((b & 0xFF) + 0x100).substring(1));
      }
      return sb.toString();
    }
  }
}
