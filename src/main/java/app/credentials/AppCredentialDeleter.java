/*
 * Deletes the two stored app credentials from secure storage, the app ID first and then the app
 * password. Each failed delete becomes a storage error with its own code and message, and the
 * storage error is attached as its detail. If the app ID delete fails, the password delete is not
 * attempted.
 */
package app.credentials;

import app.config2.CredentialFile;
import app.core.BaseError;
import app.error.codes2.StorageErrorCodes;
import app.result.Result;
import app.storage.SecureStorage;

public class AppCredentialDeleter {
    private final SecureStorage store;

    public AppCredentialDeleter(SecureStorage secureStore) {
        this.store = secureStore;
    }

    /**
     * Wraps a failure in a Result with no value and a StorageErrorCodes error that carries the
     * code, message and cause.
     */
    private Result buildFailure(Integer errorCode, String message, BaseError detail) {
        StorageErrorCodes error = new StorageErrorCodes(errorCode, message, detail);
        return new Result(null, error);
    }

    public Result deleteCredentials() {
        Result result = this.store.delete(CredentialFile.APP_ID.fileName);
        if (result.isFailure()) {
            return buildFailure(StorageErrorCodes.CODE_106, "Failed deleting the App ID", result.getError());
        }
        Result result2 = this.store.delete(CredentialFile.APP_PASSWORD.fileName);
        if (result2.isFailure()) {
            return buildFailure(StorageErrorCodes.CODE_111, "Failed deleting the App Password", result2.getError());
        }
        return new Result(null, null);
    }
}
