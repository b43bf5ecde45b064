/*
 * Stores an app id and an app password in secure storage as two entries, whose names come from
 * CredentialFile.APP_ID and APP_PASSWORD. Instances are built only through the nested Factory,
 * which binds one storage to each id and password pair. save() writes the id first and stops at
 * the first failed write. A failure is wrapped as a StorageErrorCodes whose code tells which write
 * failed.
 */
package app.credentials2;

import app.config2.CredentialFile;
import app.core.BaseError;
import credentials.CredentialProvider;
import app.result.Result;
import app.error.codes2.StorageErrorCodes;
import app.storage.SecureStorage;

public class AppCredentialsSaver implements CredentialProvider {

    private final SecureStorage storage;

    private final String appId;

    private final String appPassword;

    public static class Factory {

        private final SecureStorage storage;

        public Factory(SecureStorage storageParam) {
            storage = storageParam;
        }

        public AppCredentialsSaver create(final String appId,
                                                 final String appPass) {
            return new AppCredentialsSaver(storage, appId, appPass);
        }
    }

    private AppCredentialsSaver(final SecureStorage storageParam,
                                final String appId,
                                final String appPassword) {
        storage = storageParam;
        this.appId = appId;
        this.appPassword = appPassword;
    }

    private Result buildError(
            final Integer code,
            final String message,
            final BaseError cause) {

        // The storage error is kept as the cause, so the caller can still reach the underlying
        // failure.
        final StorageErrorCodes error = new StorageErrorCodes(code,
                message,
                cause);
        return new Result(null, error);
    }

    @Override
    public Result save() {

        Result saveResult = storage.write(
                CredentialFile.APP_ID.fileName,
                appId
        );

        if (saveResult.hasError()) {
            return buildError(StorageErrorCodes.APP_ID_SAVE_FAILED,
                    "Failed saving the App ID",
                    saveResult.getError());
        }

        // Reached only after the id was stored, so a failure here leaves the id written without
        // its password.
        saveResult = storage.write(
                CredentialFile.APP_PASSWORD.fileName,
                appPassword
        );

        if (saveResult.hasError()) {
            return buildError(StorageErrorCodes.APP_PASSWORD_SAVE_FAILED,
                    "Failed saving the App Password",
                    saveResult.getError());
        }

        // Success carries neither a value nor an error.
        return new Result(null, null);
    }

}
