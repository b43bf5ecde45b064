package crypto;

import app.storage.KeyedStorage;
import app.storage.StorageException;
import app.storage.StoragePaths;

import java.security.GeneralSecurityException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the storage's AES key. The key is made on first use and kept in the keys folder, so data
 * written before a restart still decrypts afterwards.
 */
public class AesKeyStorage {
    private static final String KEY_FILE = "StorageKey";

    private final KeyedStorage storage;
    private SecretKey key;

    public AesKeyStorage(KeyedStorage keyedStorage) {
        this.storage = keyedStorage;
    }

    public synchronized SecretKey getKey() throws GeneralSecurityException, StorageException {
        if (key == null) {
            byte[] encoded = storage.getBytes(StoragePaths.getKeysFolderName(), KEY_FILE);
            if (encoded == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                encoded = generator.generateKey().getEncoded();
                storage.putBytes(StoragePaths.getKeysFolderName(), KEY_FILE, encoded);
            }
            key = new SecretKeySpec(encoded, "AES");
        }
        return key;
    }
}
