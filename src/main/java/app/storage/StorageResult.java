package app.storage;

import app.core.BaseError;
import app.result.Result;

/**
 * What FileStore2 returns: the value read (bytes, Date or Boolean), or the storage error.
 */
public class StorageResult extends Result<Object, BaseError> {

    public StorageResult(Object value, BaseError error) {
        super(value, error);
    }
}
