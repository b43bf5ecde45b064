/*
 * Logs the current user out. It loads the login state, refuses when nobody is logged in, runs the
 * scheduler's due sync, sends the logout request, deletes the stored account and then dispatches a
 * logged-out event. Failures are Results holding an ErrorInfo, and a successful logout returns a
 * Result with neither a value nor an error.
 */
package app.logout;

import app.account2.AccountManager;
import app.account4.LogoutRequest;
import app.core.BaseError;
import app.services.LoginStateProvider;
import app.sync.SyncScheduler;

import app.request.EmptyRequestBody;

import app.errors.ErrorInfo;

import app.result.AccountSource;
import app.result.Result;

import app.auth.AuthState;

import events.Dispatcher;
import events.LogoutEvent;

public class LogoutUseCase implements AccountSource {

    private final LoginStateProvider sessionProvider;
    private final LogoutRequest requestExecutor;
    private final SyncScheduler sessionCleaner;
    private final AccountManager sessionStore;
    private final Dispatcher eventBus;

    public LogoutUseCase(LoginStateProvider sessionProvider, LogoutRequest requestExecutor, SyncScheduler sessionCleaner,
                         AccountManager sessionStore, Dispatcher eventBus) {
        this.sessionProvider = sessionProvider;
        this.requestExecutor = requestExecutor;
        this.sessionCleaner = sessionCleaner;
        this.sessionStore = sessionStore;
        this.eventBus = eventBus;
    }

    /**
     * Wraps code, message and cause in an ErrorInfo inside a Result that has no value.
     */
    private Result errorResult(Integer code, String message, BaseError cause) {
        ErrorInfo errorInfo = new ErrorInfo(code, message, cause);
        return new Result(null, errorInfo);
    }

    private Result unexpectedError(BaseError cause) {
        return errorResult(900, "Unexpected error.", cause);
    }

    private void publishLogout() {
        LogoutEvent event = new LogoutEvent(new AuthState(AuthState.LOGGED_OUT));
        eventBus.dispatch(event);
    }

    @Override
    public Result execute() {
        return logout();
    }

    public Result logout() {

        Result sessionResult = sessionProvider.loadLoginState();
        if (sessionResult.isFailure()) {
            return unexpectedError(sessionResult.getError());
        }

        AuthState session = (AuthState) sessionResult.getValue();
        // Returns NOT_LOGGED_IN with no cause, before anything is synced, sent or deleted.
        if (!session.isLoggedIn()) {
            return errorResult(ErrorInfo.NOT_LOGGED_IN, "There is no user logged in.", null);
        }

        // The sync and the request run before the account is deleted, while the session is still
        // stored. The flow goes on to deletion whatever send returns.
        sessionCleaner.syncIfDue();
        requestExecutor.execute(new EmptyRequestBody()).send();

        Result deleteResult = sessionStore.deleteAccount();
        if (deleteResult.isFailure()) {
            return unexpectedError(deleteResult.getError());
        }

        // Reached only after a successful delete; a failed delete returns 900 and dispatches no
        // event.
        publishLogout();

        return new Result(null, null);
    }
}
