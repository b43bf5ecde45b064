/*
 * Passes key-based reads, list reads, writes and deletes to SecureStorage or ActivationReader,
 * resolved from the ServiceLocator on every call, and wraps whatever they return in a Result.
 */
package app.core2;

import app.activations.ActivationReader;
import app.storage.SecureStorage;
import app.di.ServiceLocator;

public class StorageGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    StorageGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    /**
     * Each call resolves the storage from the locator and runs it for the given key. The
     * storage's outcome becomes the Result.
     */
    public Result loadItem(String key) {
        SecureStorage storage = (SecureStorage) registry.get(SecureStorage.class);
        return new Result(storage.read(key));
    }

    /**
     * Reads through ActivationReader, not the SecureStorage that loadItem, storeItem and
     * deleteItem use.
     */
    public Result loadList(String key) {
        ActivationReader reader = (ActivationReader) registry.get(ActivationReader.class);
        return new Result(reader.read(key));
    }

    /**
     * Key and value go to SecureStorage.write unchanged; the write's outcome, not the stored
     * value, is what the Result holds.
     */
    public Result storeItem(String key, String value) {
        SecureStorage storage = (SecureStorage) registry.get(SecureStorage.class);
        return new Result(storage.write(key, value));
    }

    public Result deleteItem(String key) {
        SecureStorage storage = (SecureStorage) registry.get(SecureStorage.class);
        return new Result(storage.delete(key));
    }
}
