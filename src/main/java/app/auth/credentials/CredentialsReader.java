/*
 * Combines the app ID and app password providers into a Credentials pair. Both are read before
 * either value is inspected. A failure in either becomes a DeviceAccessAuthentication error with
 * CODE_READ_FAILED that nests the provider's error.
 */
package app.auth.credentials;

import app.auth.DeviceAccessAuthentication;
import app.auth.model.Credentials;
import app.result.Result;
import app.core.BaseError;

public class CredentialsReader {

    private final AppIdProvider appIdProvider;
    private final AppPasswordProvider passwordProvider;

    public CredentialsReader(
            AppIdProvider appIdProvider,
            AppPasswordProvider passwordProvider
    ) {
        this.appIdProvider = appIdProvider;
        this.passwordProvider = passwordProvider;
    }

    private Result readFailure(BaseError root) {
        DeviceAccessAuthentication err = new DeviceAccessAuthentication(
                DeviceAccessAuthentication.CODE_READ_FAILED,
                "Read failed",
                root
        );
        return new Result(null, err);
    }

    public Result getCredentials() {
        Result idResult = appIdProvider.getAppId();
        if (idResult.hasFailed()) {
            return readFailure(idResult.getError());
        }

        Result pwdResult = passwordProvider.getAppPassword();
        if (pwdResult.hasFailed()) {
            return readFailure(pwdResult.getError());
        }

        String appId = (String) idResult.getValue();
        // A null app ID with no error gives an empty Result even when a password was read; a null
        // password is not checked and goes into Credentials as is.
        if (appId == null) {
            return new Result(null, null);
        }

        String password = (String) pwdResult.getValue();
        Credentials creds = new Credentials(appId, password);
        return new Result(creds, null);
    }
}
