/*
 * Implements CredentialProvider by reading the app password string from SecureStorage and
 * returning either the stored value in a Result or a StorageErrorCodes failure that wraps the
 * storage error as its cause.
 */
package app.auth.credentials;

import app.auth.provider.CredentialProvider;
import app.result.Result;
import app.config2.CredentialFile;
import app.core.BaseError;
import app.error.codes2.StorageErrorCodes;
import app.storage.SecureStorage;

public class AppPasswordProvider implements CredentialProvider {

    private final SecureStorage store;

    public AppPasswordProvider(SecureStorage store) {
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

    @Override
    public Result getAppPassword() {
        Result r =
                store.readString(CredentialFile.APP_PASSWORD.fileName);

        // The storage error is not returned directly but nested under
        // CODE_APP_PASSWORD_READ_FAILED, with the original kept as the cause.
        if (r.hasFailed()) {
            BaseError nested = r.getError();
            return failure(
                    StorageErrorCodes.CODE_APP_PASSWORD_READ_FAILED,
                    "Failed getting the App Password",
                    nested
            );
        }

        // The value is cast to String, so the stored entry must hold a string; a null value passes
        // through the cast unchanged.
        String password = (String) r.getValue();
        return new Result(password, null);
    }
}
