/*
 * Decides whether access is allowed by reading the cached token while holding the cache's lock. A
 * missing token gives a false result, and an unexpired token gives a true result. For an expired
 * token it loads the stored credentials, deletes the account, dispatches a SessionExpiredEvent
 * carrying those credentials and returns false. Any failure along this path ends the check early
 * and goes through toResult.
 */
package app.auth2;

import app.account2.AccountManager;
import app.config2.SessionCache;
import app.core.BaseError;
import auth.Credentials;
import app.errors.CodedError;
import events.Dispatcher;
import events.SessionExpiredEvent;
import app.result.Result;
import app.services.AccountFileReader;
import auth.AuthToken;

import java.util.Date;

public class AuthChecker {

    private final SessionCache store;
    private final AccountFileReader tokenSource;
    private final AccountManager sessionSource;
    private final Dispatcher eventPublisher;

    public AuthChecker(SessionCache store, AccountFileReader tokenSource, AccountManager sessionSource, Dispatcher eventPublisher) {
        this.store = store;
        this.tokenSource = tokenSource;
        this.sessionSource = sessionSource;
        this.eventPublisher = eventPublisher;
    }

    // Expired token: remove the stored account and publish the session-expired event.
    private Result resolveSession() {
        // Credentials are loaded before deleteAccount runs, so the event can carry them. If
        // loading fails, nothing is deleted and no event is sent.
        Result<Credentials, BaseError> tokenResult = tokenSource.loadAccount();
        if (tokenResult.isFailure()) {
            return toResult(tokenResult.getException());
        }
        Credentials credentials = tokenResult.getValue();

        Result<Boolean, BaseError> sessionResult = sessionSource.deleteAccount();
        if (sessionResult.isFailure()) {
            return toResult(sessionResult.getException());
        }

        eventPublisher.dispatch(new SessionExpiredEvent(credentials));
        // An expired session is a success with value false, so callers tell denial apart from
        // errors by the error slot.
        return new Result<>(false, null);
    }

    /**
     * Only errors of this domain are passed through unchanged; toResult wraps every other error.
     */
    private boolean isAccessToken(BaseError accessTokenError) {
        return accessTokenError.getDomain().equals("authentication.token.access");
    }

    private boolean isUnexpired(AuthToken authToken) {
        // Both sides are epoch milliseconds, and a token whose expiry equals the current time
        // still counts as unexpired.
        return authToken != null && (new Date().getTime()) <= authToken.getExpiry();
    }

    private Result toResult(BaseError error) {
        // Any error outside the access-token domain is wrapped in a CodedError with code 900,
        // keeping the original as its cause.
        return isAccessToken(error) ? new Result(null, error) : new Result(null, new CodedError(Integer.valueOf(900), "Unexpected error.", error));
    }

    public Result checkAccess() {
        // The load, the expiry check and any deletion all run under the cache's lock, so they are
        // serialized against other code that synchronizes on the same object.
        synchronized (store.getLock()) {
            Result<AuthToken, BaseError> cacheResult = store.loadCached();
            if (cacheResult.isFailure()) {
                return toResult(cacheResult.getException());
            }

            AuthToken authToken = cacheResult.getValue();
            boolean unexpired = isUnexpired(authToken);
            // A null token gives false, because isUnexpired returns false for null. A valid token
            // gives true.
            if (authToken == null || unexpired) {
               return new Result(unexpired, null);
            }
            else {
                return resolveSession();
            }
        }
    }
}
