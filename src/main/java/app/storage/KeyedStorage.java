/*
 * Stores byte values under a pair of keys: an id and a key within it. Before each call reaches the
 * NamespacedFileStore, the id is passed through TicketStorageKeyBuilder.formatKey. The second key
 * is forwarded unchanged. StorageException from the store passes straight through.
 */
package app.storage;

import app.config3.TicketStorageKeyBuilder;

import java.util.Date;

public class KeyedStorage {
    private final NamespacedFileStore store;
    private final TicketStorageKeyBuilder keyEncoder;

    KeyedStorage(NamespacedFileStore namespacedFileStore, TicketStorageKeyBuilder ticketStorageKeyBuilder) {
        this.store = namespacedFileStore;
        this.keyEncoder = ticketStorageKeyBuilder;
    }

    /**
     * Every public method encodes the id through this method, so values written and values read
     * for the same id reach the same encoded name.
     */
    private String encodeKey(String str) {
        return this.keyEncoder.formatKey(str);
    }

    public boolean hasValue(String keyId, String key) throws StorageException {
        String strEncodeKey = encodeKey(keyId);
        return this.store.exists(strEncodeKey, key);
    }

    public void deleteValue(String keyId, String key) throws StorageException {
        String strEncodeKey = encodeKey(keyId);
        this.store.delete(strEncodeKey, key);
    }

    /**
     * Only the id is encoded here; the store's deleteAll removes every value under that encoded
     * id.
     */
    public void removeAll(String keyId) throws StorageException {
        String strEncodeKey = encodeKey(keyId);
        this.store.deleteAll(strEncodeKey);
    }

    public byte[] getBytes(String keyId, String key) throws StorageException {
        String strEncodeKey = encodeKey(keyId);
        byte[] bArrD = this.store.read(strEncodeKey, key);
        return bArrD;
    }

    public Date getTimestamp(String keyId, String key) throws StorageException {
        String strEncodeKey = encodeKey(keyId);
        Date dateE = this.store.lastModified(strEncodeKey, key);
        return dateE;
    }

    public void putBytes(String keyId, String key, byte[] valueBytes) throws StorageException {
        String strEncodeKey = encodeKey(keyId);
        this.store.write(strEncodeKey, key, valueBytes);
    }
}
