/*
 * Guards a token update. It reads the stored auth token and passes the new one to UpdateService
 * only when no token is stored or the stored token has the same id. A failed read becomes error
 * 900, with the read error as its cause. An id mismatch becomes UPDATE_FAILED, with no cause.
 */
package app.credentials2;

import auth.AuthToken;
import app.auth.AuthenticationTokenAccess;
import app.auth.credentials.AuthTokenReader;
import app.core.BaseError;
import app.result.Result;

public class SettingsUpdater {

    private final AuthTokenReader session;

    private final UpdateService updateService;

    public SettingsUpdater(final AuthTokenReader session, final UpdateService updateService) {

        this.session = session;
        this.updateService = updateService;
    }


    private Result buildError(final Integer code, final String message) {

        return new Result(null,
                new AuthenticationTokenAccess(code, message));
    }

    private Result unexpectedError(final BaseError cause) {

        return new Result(null,
                new AuthenticationTokenAccess(900, "Unexpected error.", cause));
    }

    public Result update(AuthToken item) {

        final Result sessionReadResult = session.readAuthToken();

        if(sessionReadResult.hasError()) {

            return unexpectedError(sessionReadResult.getError());
        }

        // A null value means nothing is stored, and then any item goes through to the service.
        final AuthToken readToken = (AuthToken) sessionReadResult.getValue();

        // A stored token may only be replaced by one with the same id
        if(readToken != null && !readToken.getId().equals(item.getId())) {

            return buildError(AuthenticationTokenAccess.UPDATE_FAILED, "Update failed");
        }

        // The service's Result is returned unchanged, errors included.
        return updateService.update(item);
    }

}
