/*
 * Reads an input stream to its end into a byte array, 2048 bytes at a time, without closing the
 * caller's stream.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {

  public StreamReader() {
  }

  public byte[] readFully(InputStream is) throws IOException {
    ByteArrayOutputStream content = new ByteArrayOutputStream();
    try {
      byte[] readBytes = new byte[2048];
      int i;
      // read returns -1 only at end of stream; a count of 0 writes nothing and the loop reads
      // again.
      while ((i = is.read(readBytes)) != -1) {
        content.write(readBytes, 0, i);
      }
    } finally {
      content.flush();
      // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after the
      // finally.
      content.close();
    }
    return content.toByteArray();
  }
}
