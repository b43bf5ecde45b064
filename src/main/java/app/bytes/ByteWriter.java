/*
 * Contract for writing one, two, three or four consecutive bytes at an index in an l_2 segment.
 */
package app.bytes;

import I8.l_2;

public interface ByteWriter {
    void writeByte(l_2 segment, int i, byte b);

    void writeFourBytes(l_2 segment, int i, byte b, byte b2, byte b3, byte b4);

    void writeThreeBytes(l_2 segment, int i, byte b, byte b2, byte b3);

    void writeTwoBytes(l_2 segment, int i, byte b, byte b2);
}
