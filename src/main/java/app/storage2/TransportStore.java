/*
 * Declares storage for transport entries, covering insert, lookup, counting, time updates and
 * single or batched deletion. Because it extends Closeable, callers should close it once they are
 * done with it.
 */
package app.storage2;

import java.io.Closeable;

import app.transport.LoadOptions;
import app.transport.TransportEntry;

public interface TransportStore extends Closeable {
    long insert(TransportEntry entry);

    void deleteAll(Iterable iterable);

    Iterable findByKey(TransportEntry entry);

    Iterable findAll();

    CursorEntry findAndLoad(TransportEntry entry, LoadOptions options);

    int count();

    void deleteBatch(Iterable iterable);

    void updateTime(TransportEntry entry, long value);

    boolean contains(TransportEntry entry);
}
