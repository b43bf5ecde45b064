/*
 * Ends a session only when the given token string matches the cached auth token. It holds the
 * session cache's lock for the whole check-and-delete, so no other cache call can swap the token
 * in between. On a match it reads the stored credentials and deletes the account through
 * AccountManager. If that succeeds, it dispatches a SessionExpiredEvent carrying those
 * credentials.
 */
package app.config2;

import errors.DeleteError;
import app.result.Result;

import app.account2.AccountManager;
import app.core.BaseError;
import app.services.AccountFileReader;

import auth.Credentials;
import auth.AuthToken;

import events.Dispatcher;
import events.SessionExpiredEvent;

public class SessionDeleter {
    private final SessionCache sessionCache;
    private final AccountFileReader tokenStore;
    private final AccountManager sessionService;
    private final Dispatcher dispatcher;

    public SessionDeleter(SessionCache sessionCache, AccountFileReader accountFileReader, AccountManager accountManager, Dispatcher dispatcher) {
        this.sessionCache = sessionCache;
        this.tokenStore = accountFileReader;
        this.sessionService = accountManager;
        this.dispatcher = dispatcher;
    }

    /**
     * Wraps a lower-level error as the cause of a DELETE_FAILED error.
     */
    private Result deleteError(BaseError baseError) {
        return new Result(null, new DeleteError(DeleteError.DELETE_FAILED, "Delete failed", baseError));
    }

    public Result deleteSession(String str) {
        Result deleteAccount;
        synchronized (this.sessionCache.getLock()) {
            Result loadCached = this.sessionCache.loadCached();
            if (loadCached.isFailure()) {
                return deleteError(loadCached.getException());
            }
            AuthToken cachedToken = (AuthToken) loadCached.getOrThrow();
            // A missing token or a different string is not an error: for example, a cached "abc"
            // with argument "xyz" skips all deletion and returns the empty result below.
            if (cachedToken != null && cachedToken.getToken().equals(str)) {
                Result loadAccount = this.tokenStore.loadAccount();
                if (loadAccount.isFailure()) {
                    return deleteError(loadAccount.getException());
                }
                // Credentials are read before the delete, so the event gets the values as they
                // were before it.
                Credentials credentials = (Credentials) loadAccount.getOrThrow();
                Result deleteResult = this.sessionService.deleteAccount();
                if (deleteResult.isFailure()) {
                    // Unlike the load failures, this error is passed on as is, without the
                    // DeleteError wrapper.
                    deleteAccount = new Result(null, deleteResult.getException());
                } else {
                    this.dispatcher.dispatch(new SessionExpiredEvent(credentials));
                    deleteAccount = new Result(null, null);
                }
            } else {
                return new Result(null, null);
            }
        }
        return deleteAccount;
    }
}
