/*
 * Reads the app ID string from SecureStorage and wraps the outcome in a Result: the stored value
 * on success, or a StorageErrorCodes error that keeps the storage failure as its cause.
 */
package app.auth.credentials;

import app.result.Result;
import app.config2.CredentialFile;
import app.core.BaseError;
import app.error.codes2.StorageErrorCodes;
import app.storage.SecureStorage;

public class AppIdProvider {

    private final SecureStorage store;

    public AppIdProvider(SecureStorage store) {
        this.store = store;
    }

    private Result failure(
            Integer errorCode,
            String message,
            BaseError cause
    ) {
        StorageErrorCodes error = new StorageErrorCodes(errorCode, message, cause);
        return new Result(null, error);
    }

    public Result getAppId() {
        Result r =
                store.readString(CredentialFile.APP_ID.fileName);

        // A failed read is rewrapped under CODE_APP_ID_READ_FAILED instead of being returned as
        // is, so callers see a code specific to the app ID.
        if (r.hasFailed()) {
            BaseError nested = r.getError();
            return failure(
                    StorageErrorCodes.CODE_APP_ID_READ_FAILED,
                    "Failed getting the App ID",
                    nested
            );
        }

        String appId = (String) r.getValue();
        return new Result(appId, null);
    }
}
