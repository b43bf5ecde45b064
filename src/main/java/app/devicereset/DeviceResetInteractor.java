/*
 * Resets the device by deleting the account and then the stored app credentials, but only when the
 * feature flags report device-reset support. Each step returns a Result, and the first failure
 * stops the sequence. Success is a Result with neither value nor error.
 */
package app.devicereset;

import app.account2.AccountManager;
import app.commands.ResetCommand;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.credentials.AppCredentialDeleter;
import app.result.Result;

public class DeviceResetInteractor {
    private final FeatureFlags entitlementChecker;
    private final AppCredentialDeleter deviceResetService;
    private final AccountManager accountService;

    public DeviceResetInteractor(
            AppCredentialDeleter deviceResetService,
            AccountManager accountService,
            FeatureFlags entitlementChecker
    ) {
        this.deviceResetService = deviceResetService;
        this.accountService = accountService;
        this.entitlementChecker = entitlementChecker;
    }

    /**
     * Puts a step's error as the cause of a generic ResetCommand with code 900, so the original
     * error stays reachable.
     */
    private Result wrapError(BaseError err) {
        return new Result(
                null,
                new ResetCommand(
                        900,
                        "Unexpected error.",
                        err
                )
        );
    }

    public Result resetDevice() {
        if (!this.entitlementChecker.supportsDeviceReset()) {
            return new Result(null, new ResetCommand(ResetCommand.DEFAULT_LIMIT, "The device-reset entitlement is required", null));
        }

        Result accountDelRes = this.accountService.deleteAccount();
        if (accountDelRes.isFailure()) {
            return wrapError(accountDelRes.getError());
        }

        // Runs only after the account deletion succeeded, so if this fails the account is already
        // gone.
        Result devResetRes = this.deviceResetService.deleteCredentials();
        if (devResetRes.isFailure()) {
            return wrapError(devResetRes.getError());
        }

        return new Result(null, null);
    }

}
