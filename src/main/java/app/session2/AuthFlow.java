/*
 * Signs the device in and caches the resulting token. run reads stored credentials; if both app id
 * and password are present it loads the account through the token store, otherwise it creates a
 * nonce, loads through the account store, and saves the new reference with that nonce. It then
 * writes the account's token and expiry to the session cache's secondary slot. Any failure ends
 * the run early, mapped to a code-900 error, or, for a failed account load, to a device-blocked
 * error that is also dispatched as an event.
 */
package app.session2;

import app.auth.DeviceAuthentication;
import app.auth.credentials.CredentialsReader;
import auth.AuthToken;
import app.auth.model.Credentials;
import app.broker.NonceProvider;
import app.codes.StateCodes;
import app.result.Result;
import app.config2.SessionCache;
import app.core.BaseError;
import app.credentials2.AppCredentialsSaver;
import events.BlockedEvent;
import events.Dispatcher;
import app.model4.AccountReference;
import app.model4.TaggedCode;
import app.store.AccountStore;
import app.store.TokenStore;

public class AuthFlow {

    private final AccountStore accountStore;
    private final TokenStore tokenStore;
    private final CredentialsReader deviceSource;
    private final AppCredentialsSaver.Factory tokenFactory;
    private final SessionCache deviceRepository;
    private final NonceProvider deviceMonitor;
    private final Dispatcher errorReporter;

    public AuthFlow(
            AccountStore accountStore,
            TokenStore tokenStore,
            CredentialsReader deviceSource,
            AppCredentialsSaver.Factory tokenFactory,
            SessionCache deviceRepository,
            NonceProvider deviceMonitor,
            Dispatcher errorReporter
    ) {
        this.accountStore = accountStore;
        this.tokenStore = tokenStore;
        this.deviceSource = deviceSource;
        this.tokenFactory = tokenFactory;
        this.deviceRepository = deviceRepository;
        this.deviceMonitor = deviceMonitor;
        this.errorReporter = errorReporter;
    }

    /**
     * Null credentials, or either field null, send run down the nonce path.
     */
    private boolean isValidPair(Credentials reference) {
        return reference != null && reference.getAppId() != null && reference.getPassword() != null;
    }

    /**
     * True only for a UserServiceError with state 7, as decided by BaseError.matches.
     */
    private boolean isBlocked(BaseError error) {
        return error.matches("UserServiceError", StateCodes.STATE_7);
    }

    /**
     * Every account-load failure comes here; errors that are not blocked pass through unchanged,
     * and only blocked ones are wrapped in code 100 and reported.
     */
    private Result handleBlocked(BaseError error) {
        if (isBlocked(error)) {
            DeviceAuthentication deviceAuth = new DeviceAuthentication(
                    DeviceAuthentication.CODE_100,
                    "Device Blocked",
                    error
            );
            reportBlocked(deviceAuth);
            return new Result(null, deviceAuth);
        }

        return new Result(null, error);
    }

    /**
     * Wraps the cause in code 900, so reading, saving and caching failures all reach the caller as
     * the same error type.
     */
    private Result handleUnexpected(BaseError error) {
        DeviceAuthentication deviceAuth = new DeviceAuthentication(
                900,
                "Unexpected error.",
                error
        );
        return new Result(null, deviceAuth);
    }

    private void reportBlocked(DeviceAuthentication deviceAuth) {
        BlockedEvent event = new BlockedEvent(deviceAuth);
        errorReporter.dispatch(event);
    }

    public Result run() {
        TaggedCode taggedCode;
        Result accountResult;
        String nonce;

        Result credentialsResult = deviceSource.getCredentials();
        if (credentialsResult.isFailure()) {
            return handleUnexpected(credentialsResult.getError());
        }
        Credentials credentials = (Credentials) credentialsResult.getValue();

        // Stored credentials are used when complete; otherwise a fresh nonce is registered and saved afterwards.
        taggedCode = new TaggedCode();
        if (isValidPair(credentials)) {
            taggedCode.setCode(credentials.getAppId());
            taggedCode.setLabel(credentials.getPassword());
            accountResult = tokenStore.load(taggedCode).execute();
            // A null nonce marks the stored-credentials path and skips the save below.
            nonce = null;
        } else {
            nonce = deviceMonitor.createNonce();
            taggedCode.setCode(null);
            taggedCode.setLabel(nonce);
            // The code is left null, so the store gets only the nonce, as the label.
            accountResult = accountStore.load(taggedCode).execute();
        }

        if (accountResult.isFailure()) {
            return handleBlocked(accountResult.getError());
        }
        AccountReference account = (AccountReference) accountResult.getValue();

        if (nonce != null) {
            // Runs only after a successful load, so nothing is saved when the load fails.
            Result saveResult = tokenFactory.create(account.getReference(), nonce).save();
            if (saveResult.isFailure()) {
                return handleUnexpected(saveResult.getError());
            }
        }

        // Built from the account loaded on either path, so the cache receives this run's token and
        // expiry.
        AuthToken token = new AuthToken(account.getTokenInfo().getToken(), account.getTokenInfo().getExpiresAt());
        Result cacheResult = deviceRepository.saveToSecondary(token);
        if (cacheResult.isFailure()) {
            return handleUnexpected(cacheResult.getError());
        }

        // Success carries no value; both fields are null.
        return new Result(null, null);
    }

}
