/*
 * Contract for reading a single byte at an index from an l_2 segment.
 */
package app.bytes;

import I8.l_2;

public interface ByteReader {
    byte readByte(l_2 segment, int i);
}
