/*
 * Updates an existing stored-value autoload for the logged-in account by running a fixed sequence
 * of gates, returning the first failure as a JobResult whose failure is an AutoloadsError. The
 * path runs through the purchase-mode and entitlement checks, a login lookup for the account id,
 * and ValidateAutoloadExistsJob to fetch the current autoload. It then reads
 * AutoloadConfigRepository for the primary config's limits and runs ValidateTopUpAmountJob on each
 * supplied value. Finally it calls AutoloadsHttpJobs.updateAutoload and maps the response with
 * AutoloadFactory. Each step needs data from an earlier one, so the order cannot be rearranged
 * freely.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.storedvalue.AutoloadsError;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadConfig;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternal;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadUpdateRequestBody;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.account.get.GetLoginStatusUseCase;
import com.belsavik.justride.sdk.jobs.config.ApiEntitlements;
import com.belsavik.justride.sdk.jobs.config.PurchaseModes;
import com.belsavik.justride.sdk.jobs.network.aeg.AutoloadsHttpJobs;
import com.belsavik.justride.sdk.models.account.LoginStatus;
import com.belsavik.justride.sdk.models.account.UserAccount;
import com.belsavik.justride.sdk.models.common.Money;
import com.belsavik.justride.sdk.models.storedvalue.Autoload;
import com.belsavik.justride.sdk.models.storedvalue.AutoloadStatus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Update a pre-existing autoload on the logged-in user's account.
 */
public class UpdateAutoloadUseCase {
    @Nonnull
    private final PurchaseModes purchaseModes;
    @Nonnull
    private final ApiEntitlements apiEntitlements;
    @Nonnull
    private final GetLoginStatusUseCase getLoginStatusUseCase;
    @Nonnull
    private final AutoloadsHttpJobs autoloadsHttpJobs;
    @Nonnull
    private final AutoloadFactory autoloadFactory;
    @Nonnull
    private final AutoloadConfigRepository autoloadConfigRepository;
    @Nonnull
    private final ValidateTopUpAmountJob validateTopUpAmountJob;
    /**
     * Looks up the current autoload by id; its amount supplies the currency code used for the new
     * Money values.
     */
    @Nonnull
    private final ValidateAutoloadExistsJob validateAutoloadExists;

    /**
     * Only stores the collaborators; nothing is called until updateAutoload runs.
     */
    public UpdateAutoloadUseCase(
        @Nonnull final PurchaseModes purchaseModes,
        @Nonnull final ApiEntitlements apiEntitlements,
        @Nonnull final GetLoginStatusUseCase getLoginStatusUseCase,
        @Nonnull final AutoloadsHttpJobs autoloadsHttpJobs,
        @Nonnull final AutoloadFactory autoloadFactory,
        @Nonnull final AutoloadConfigRepository autoloadConfigRepository,
        @Nonnull final ValidateTopUpAmountJob validateTopUpAmountJob,
        @Nonnull final ValidateAutoloadExistsJob validateAutoloadExists
    ) {
        this.purchaseModes = purchaseModes;
        this.apiEntitlements = apiEntitlements;
        this.getLoginStatusUseCase = getLoginStatusUseCase;
        this.autoloadsHttpJobs = autoloadsHttpJobs;
        this.autoloadFactory = autoloadFactory;
        this.autoloadConfigRepository = autoloadConfigRepository;
        this.validateTopUpAmountJob = validateTopUpAmountJob;
        this.validateAutoloadExists = validateAutoloadExists;
    }

    /**
     * Updates the autoload with the provided parameters.
     * Null parameters are sent as null in the update request.
     * @param autoloadId          The autoload id to identify autoload to edit
     * @param autoloadThreshold   The new desired threshold for the autoload.
     * @param autoloadAmount      The amount to autoload.
     * @param newStatus           The status of the autoload.
     * @return                    The updated autoload.
     */
    @Nonnull
    public JobResult<Autoload> updateAutoload(
            @Nonnull final String autoloadId,
            @Nullable final Long autoloadThreshold,
            @Nullable final Long autoloadAmount,
            @Nullable final AutoloadStatus newStatus
    ) {
        // The mode and entitlement gates run before any network work, so a disallowed call fails
        // with code 144 or 156 and no cause.
        if (!purchaseModes.isSDKPurchaseModeAvailable()) {
            return notifyError(144);
        }

        if (!apiEntitlements.hasStoredValueAccount()) {
            return notifyError(156);
        }

        // The login status is the only source of the account id that the lookup and update calls
        // need; a failed lookup is wrapped under code 900 with the original failure as cause.
        final JobResult<LoginStatus> loginStatusResult = getLoginStatusUseCase.execute();
        if (loginStatusResult.hasFailed()) {
            return notifyError(
                    900,
                    loginStatusResult.getFailure()
            );
        }

        // A successful status can still carry no user account, which ends the call with code 102
        // before any autoload request is sent.
        final UserAccount userAccount = loginStatusResult.getSuccess().getUserAccount();
        if (userAccount == null) {
            return notifyError(
                    102,
                    loginStatusResult.getFailure()
            );
        }

        final String accountId = userAccount.getAccountId();
        // Fetches the existing autoload so the update targets one listed for this account; any
        // failure goes through notifyErrorNetworkError rather than notifyError.
        final JobResult<AutoloadInternal> autoloadResult = validateAutoloadExists.validateAutoloadExists(
                accountId,
                autoloadId
        );

        if (autoloadResult.hasFailed()) {
            return notifyErrorNetworkError(autoloadResult.getFailure());
        }

        // The currency comes from the stored autoload, not from the caller, so the new threshold
        // and amount always use the currency the autoload already has.
        final String currencyCode = autoloadResult.getSuccess().getAmount().getCurrencyCode();

        // The primary config holds the min and max bounds used below; a failed fetch becomes code
        // 900 and a null config becomes code 196.
        final JobResult<AutoloadConfig> autoloadConfigRepositoryResult = autoloadConfigRepository.getPrimaryAutoloadConfig();
        if (autoloadConfigRepositoryResult.hasFailed()) {
            return notifyError(
                    900,
                    autoloadConfigRepositoryResult.getFailure()
            );
        }

        final AutoloadConfig config = autoloadConfigRepositoryResult.getSuccess();
        if (config == null) {
            return notifyError(196);
        }

        // A null threshold stays null and is sent as null in the request body; a non-null value is
        // checked against the config's min and max balance first.
        Money autoloadThresholdMoney = null;
        if (autoloadThreshold != null) {
            final Error autoloadThresholdValidationError = validateTopUpAmountJob.validateAmount(
                    autoloadThreshold,
                    config.getThresholdRestrictions().getMinBalance(),
                    config.getThresholdRestrictions().getMaxBalance()
            );
            // Any non-null Error from validateAmount aborts with code 111 and keeps that error as
            // the cause.
            if (autoloadThresholdValidationError != null) {
                return notifyError(111, autoloadThresholdValidationError);
            }
            // Built only after validation passes, so an invalid threshold never reaches the
            // request.
            autoloadThresholdMoney = new Money(autoloadThreshold, currencyCode);
        }

        Money autoloadAmountMoney = null;
        // Same pattern as the threshold, but bounded by the amount restrictions' min and max
        // amount and reported as code 110.
        if (autoloadAmount != null) {
            Error autoloadTopUpValidationError = validateTopUpAmountJob.validateAmount(
                    autoloadAmount,
                    config.getAmountRestrictions().getMinAmount(),
                    config.getAmountRestrictions().getMaxAmount()
            );
            if (autoloadTopUpValidationError != null) {
                return notifyError(110, autoloadTopUpValidationError);
            }
            autoloadAmountMoney = new Money(autoloadAmount, currencyCode);
        }

        // The status is sent as the enum constant's name, or as null when no status is given.
        String statusString = newStatus != null ? newStatus.name() : null;

        AutoloadUpdateRequestBody request = new AutoloadUpdateRequestBody(
                autoloadThresholdMoney,
                autoloadAmountMoney,
                statusString
        );

        // Only this call changes server state, so every earlier return leaves the autoload
        // untouched; its failure is routed like the lookup's.
        final JobResult<AutoloadInternal> updateResult = autoloadsHttpJobs.updateAutoload(accountId, autoloadId, request);

        if (updateResult.hasFailed()) {
            return notifyErrorNetworkError(updateResult.getFailure());
        }

        final AutoloadInternal autoloadInternal = updateResult.getSuccess();
        // The response, not the request, is mapped to the public Autoload, so the returned values
        // are what the server reports after the update.
        final Autoload autoload = autoloadFactory.create(autoloadInternal);
        return new JobResult<>(autoload, null);
    }

    /**
     * Failures already in the autoloads domain pass through as is; any other error is wrapped as
     * code 200 with the original kept as cause.
     */
    @Nonnull
    private JobResult<Autoload> notifyErrorNetworkError(
            @Nonnull final Error error
    ) {
        if (error.getDomain().equals("stored_value.autoloads")) {
            return new JobResult<>(null, error);
        }
        final AutoloadsError returnError = new AutoloadsError(
                200,
                "Underlying network error.",
                error
        );
        return new JobResult<>(null, returnError);
    }

    /**
     * Shorthand for a failure with no underlying cause.
     */
    @Nonnull
    private JobResult<Autoload> notifyError(
            @Nonnull final Integer errorCode
    ) {
        return notifyError(errorCode, null);
    }

    /**
     * Wraps a gate failure's code, a fixed help message and the optional cause into an
     * AutoloadsError, returned with no success value.
     */
    @Nonnull
    private JobResult<Autoload> notifyError(
            @Nonnull final Integer errorCode,
            @Nullable final Error error
    ) {
        final AutoloadsError returnError = new AutoloadsError(
                errorCode,
                "See the 'Handling Errors from the SDK' page " +
                        "(https://help.example/wiki/errors) for information about this error.",
                error
        );
        return new JobResult<>(null, returnError);
    }
}
