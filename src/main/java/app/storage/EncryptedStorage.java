/*
 * Holds the collaborators for AES-encrypted storage (a key store, encryptor and decryptor
 * factories, an initialization vector generator and a throwable mapper), all passed in through the
 * constructor. It also holds four separately resettable cache slots: value, key, cipher and data.
 * Each clear method drops exactly one slot by setting its field to null, and leaves the other
 * three slots and all collaborators untouched. Nothing here fills the slots.
 */
package app.storage;

import cache.CachedEntry;
import crypto.AesBytesDecryptor;
import crypto.AesBytesEncryptor;
import crypto.AesKeyStorage;
import crypto.InitVectorGenerator;

import app.util.ThrowableMapper;

public final class EncryptedStorage implements ConfigService {

    /**
     * The single Marker instance created here; it can only be told apart by identity, because
     * Marker has no state.
     */
    private static final Marker EMPTY_STORAGE = new Marker();
    private final AesBytesDecryptor.Factory decryptorFactory;
    /**
     * The four CachedEntry slots are not final because the clear methods reset them; null means
     * the slot is empty.
     */
    private CachedEntry dataCache;
    private final AesBytesEncryptor.Factory encryptorFactory;
    private final ThrowableMapper errorConverter;
    private final AesKeyStorage keyStorage;
    private final InitVectorGenerator ivGenerator;
    private CachedEntry cipherCache;
    private CachedEntry keyCache;
    private CachedEntry valueCache;

    public EncryptedStorage(AesKeyStorage keyStorageAES, AesBytesEncryptor.Factory aesBytesEncryptorFactory, AesBytesDecryptor.Factory aesBytesDecryptorFactory, ThrowableMapper exceptionToErrorConverter, InitVectorGenerator initVectorGenerator) {
        this.keyStorage = keyStorageAES;
        this.encryptorFactory = aesBytesEncryptorFactory;
        this.decryptorFactory = aesBytesDecryptorFactory;
        this.errorConverter = exceptionToErrorConverter;
        this.ivGenerator = initVectorGenerator;
    }

    /**
     * Private with a private constructor, so no code outside EncryptedStorage can create a Marker.
     */
    private static final class Marker {
        private Marker() {
        }
    }

    @Override
    public void clearValueCache() {
        this.valueCache = null;
    }

    @Override
    public void clearKeyCache() {
        this.keyCache = null;
    }

    @Override
    public void clearCipherCache() {
        this.cipherCache = null;
    }

    @Override
    public void clearDataCache() {
        this.dataCache = null;
    }
}
