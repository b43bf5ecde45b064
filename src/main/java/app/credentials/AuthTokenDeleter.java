/*
 * Deletes the authentication token file from the key folder through the file store. A failed
 * delete becomes a StorageErrorCodes.CODE_142 error that carries the store's error as its detail.
 * Success is a Result with neither value nor error.
 */
package app.credentials;

import app.core.BaseError;
import app.error.codes2.StorageErrorCodes;
import app.storage.FileStore2;
import app.result.Result;
import app.storage.StoragePaths;

public class AuthTokenDeleter {
    private final FileStore2 store;

    public AuthTokenDeleter(FileStore2 fileStore2) {
        this.store = fileStore2;
    }

    private Result buildFailure(Integer errorCode, String message, BaseError detail) {
        StorageErrorCodes error = new StorageErrorCodes(errorCode, message, detail);
        return new Result(null, error);
    }

    public Result deleteAuthToken() {
        Result result = this.store.deleteFile(StoragePaths.keyFolder(), "AuthenticationToken.txt");
        if (result.isFailure()) {
            return buildFailure(StorageErrorCodes.CODE_142, "Failed deleting the authentication token", result.getError());
        }
        return new Result(null, null);
    }
}
