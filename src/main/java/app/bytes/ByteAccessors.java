/*
 * Shared ByteReader and ByteWriter instances that check the segment argument for null and then
 * pass each call straight to a method on the segment itself. Callers get them through reader() and
 * writer(). All three anonymous implementations are built once during class initialization and
 * hold no state of their own.
 */
package app.bytes;

import I8.l_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ByteAccessors {
    /**
     * Reads the byte at index i by calling segment.k. A null segment fails the Kotlin null check
     * before the segment is touched.
     */
    private static final ByteReader READER = new ByteReader() {
        @Override
        public byte readByte(l_2 segment, int i) {
            Intrinsics.checkNotNullParameter(segment, "segment");
            return segment.k(i);
        }
    };

    /**
     * Each write width hands the index and its bytes, in argument order, to a separate segment
     * method (u, v, w or x). The layout of the bytes is therefore whatever that method defines.
     */
    private static final ByteWriter WRITER = new ByteWriter() {
        @Override
        public void writeByte(l_2 segment, int i, byte b) {
            Intrinsics.checkNotNullParameter(segment, "segment");
            segment.u(i, b);
        }

        @Override
        public void writeThreeBytes(l_2 segment, int i, byte b, byte b2, byte b3) {
            Intrinsics.checkNotNullParameter(segment, "segment");
            segment.w(i, b, b2, b3);
        }

        @Override
        public void writeFourBytes(l_2 segment, int i, byte b, byte b2, byte b3, byte b4) {
            Intrinsics.checkNotNullParameter(segment, "segment");
            segment.x(i, b, b2, b3, b4);
        }

        @Override
        public void writeTwoBytes(l_2 segment, int i, byte b, byte b2) {
            Intrinsics.checkNotNullParameter(segment, "segment");
            segment.v(i, b, b2);
        }
    };

    /**
     * Calls reader() instead of holding its own logic, so every read through this instance behaves
     * exactly like the shared READER.
     */
    private static final DelegatingByteReader DELEGATING_READER = new DelegatingByteReader() {
        @Override
        public byte readByte(l_2 segment, int i) {
            Intrinsics.checkNotNullParameter(segment, "segment");
            return ByteAccessors.reader().readByte(segment, i);
        }
    };

    public static final ByteReader reader() {
        return READER;
    }

    public static final ByteWriter writer() {
        return WRITER;
    }
}
