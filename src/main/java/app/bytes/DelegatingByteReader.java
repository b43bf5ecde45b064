/*
 * Subtype of ByteReader that declares no methods of its own.
 */
package app.bytes;

public interface DelegatingByteReader extends ByteReader {
}
