/*
 * Post-processes broker responses. It saves any returned token with its expiry to the session
 * cache's fallback, then checks the error list for two user-service codes that trigger either a
 * session deletion or a device reset. Failures of those side actions are only logged through the
 * error reporter and are never returned to the caller.
 */
package app.broker;

import app.model.ErrorEntry;
import app.model.ServiceResponse;
import app.model.TokenInfo;
import app.core.BaseError;
import app.codes.StateCodes;
import app.config2.SessionCache;
import app.config2.SessionDeleter;
import app.devicereset.DeviceResetInteractor;
import app.errorlog.ErrorLogReporter;
import java.util.List;
import auth.AuthToken;
import app.result.Result;

public class ResponseHandler {

    private final SessionDeleter authService;
    private final DeviceResetInteractor tokenStore;
    private final SessionCache storage;
    private final ResponseConverter errorMapper;
    private final ErrorLogReporter notifier;

    ResponseHandler(SessionDeleter authService, DeviceResetInteractor tokenStore, SessionCache storage, ResponseConverter errorMapper, ErrorLogReporter notifier) {

        this.authService = authService;
        this.tokenStore = tokenStore;
        this.storage = storage;
        this.errorMapper = errorMapper;
        this.notifier = notifier;
    }

    /**
     * Runs a device reset through the device reset interactor; a failed reset is logged, not
     * rethrown.
     */
    private void retryStoredRequest() {

        Result response = this.tokenStore.resetDevice();

        if (response.isFailure()) {

            this.notifier.logSdkError(response.getError());
        }
    }

    /**
     * Deletes the session identified by the token that was sent with the request.
     */
    private void handleRemoteError(String token) {

        Result response = this.authService.deleteSession(token);

        if (response.isFailure()) {

            this.notifier.logSdkError(response.getError());
        }
    }

    // Acts only on the first user-service error that carries one of the two handled codes.
    private void processErrors(List<ErrorEntry> errors, String token) {

        if (errors != null) {

            // Each entry is mapped to an error first; entries with other domains or codes are
            // skipped and the loop continues.
            for (ErrorEntry entry : errors) {

                BaseError error = this.errorMapper.toResult(entry);

                if ("UserServiceError".equals(error.getDomain()) && StateCodes.STATE_18.equals(error.getCode())) {

                    this.handleRemoteError(token);

                    return;
                }

                if ("UserServiceError".equals(error.getDomain()) && StateCodes.STATE_23.equals(error.getCode())) {

                    this.retryStoredRequest();

                    return;
                }
            }
        }
    }

    /**
     * Saves only when both the token string and the expiry are present; a partial token info is
     * ignored.
     */
    private void storeCredentials(TokenInfo token) {

        if (token != null) {

            String value = token.getToken();
            Long expiration = token.getExpiresAt();

            if (value != null && expiration != null) {

                AuthToken credentials = new AuthToken(value, expiration);

                this.storage.saveToFallback(credentials);
            }
        }
    }

    public void handleResponse(ServiceResponse response, String token) {

        // Credentials are stored before errors are handled, so a response carrying both still
        // saves the new token.
        this.storeCredentials(response.getTokenInfo());

        this.processErrors(response.getErrors(), token);
    }
}
