package app.storage;

/**
 * Drops the in-memory caches of the encrypted storage.
 */
public interface ConfigService {

    void clearValueCache();

    void clearKeyCache();

    void clearCipherCache();

    void clearDataCache();
}
