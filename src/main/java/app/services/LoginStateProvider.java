/*
 * Works out whether a user is logged in by first asking AuthChecker and only then reading the
 * stored account. A false or null check result short-circuits to a logged-out AuthState without
 * touching storage; a true result loads Credentials through AccountFileReader and builds the
 * AuthState from them. An error from either step is wrapped as an ErrorInfo2 with code 900.
 */
package app.services;

import app.auth2.AuthChecker;
import app.core.BaseError;
import app.error.ErrorInfo2;
import app.auth.AuthState;
import auth.Credentials;
import app.result.Result;

public class LoginStateProvider {
    private final AuthChecker accessChecker;
    private final AccountFileReader accountFileReader;

    public LoginStateProvider(AuthChecker accessChecker, AccountFileReader accountFileReader) {
        this.accessChecker = accessChecker;
        this.accountFileReader = accountFileReader;
    }

    private Result buildError(final BaseError error) {
        final ErrorInfo2 errorInfo = new ErrorInfo2(
                Integer.valueOf(900),
                "Unexpected error.",
                error
        );
        return new Result(null, errorInfo);
    }

    public Result loadLoginState() {
        Result checkResult = accessChecker.checkAccess();
        if (checkResult.hasError()) {
            return buildError(checkResult.getError());
        }
        Boolean loggedAccess = (Boolean) checkResult.getValue();
        if (!Boolean.TRUE.equals(loggedAccess)) {
            return new Result(new AuthState(AuthState.LOGGED_OUT), null);
        }
        // Reached only when the check returned Boolean.TRUE; a null account value from the reader
        // is passed straight to AuthState.
        Result accountResult = accountFileReader.loadAccount();
        if (accountResult.hasError()) {
            return buildError(accountResult.getError());
        }
        final Credentials loadedCredentials = (Credentials) accountResult.getValue();
        return new Result(new AuthState(loadedCredentials), null);
    }
}
