/*
 * Deletes one autoload for the logged-in user through a single call, deleteAutoload. Before any
 * request it checks, in order, SDK purchase mode, stored-value entitlement, login status and a
 * present user account. The first check that fails returns an AutoloadsError with its own code,
 * and no request is sent. Only when all pass is the account id read and handed, with the autoload
 * id, to AutoloadsHttpJobs. Network failures go through notifyErrorNetworkError, and each failure
 * path returns a JobResult with a null value and an error.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.storedvalue.AutoloadsError;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.account.get.GetLoginStatusUseCase;
import com.belsavik.justride.sdk.jobs.config.ApiEntitlements;
import com.belsavik.justride.sdk.jobs.config.PurchaseModes;
import com.belsavik.justride.sdk.jobs.network.aeg.AutoloadsHttpJobs;
import com.belsavik.justride.sdk.models.account.LoginStatus;
import com.belsavik.justride.sdk.models.account.UserAccount;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DeleteAutoloadUseCase {

	/**
	 * Message shared by the check errors; the network wrapper in this class passes its own text
	 * instead.
	 */
	private static final String SDK_ERROR_CODE_DOCUMENTATION_STRING =
		"See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.";

	@Nonnull
	private final PurchaseModes purchaseModes;

	@Nonnull
	private final ApiEntitlements apiEntitlements;

	@Nonnull
	private final GetLoginStatusUseCase getLoginStatusUseCase;

	@Nonnull
	private final AutoloadsHttpJobs autoloadsHttpJobs;

	public DeleteAutoloadUseCase(
		@Nonnull final PurchaseModes purchaseModes,
		@Nonnull final ApiEntitlements apiEntitlements,
		@Nonnull final GetLoginStatusUseCase getLoginStatusUseCase,
		@Nonnull final AutoloadsHttpJobs autoloadsHttpJobs
	) {
		this.purchaseModes = purchaseModes;
		this.apiEntitlements = apiEntitlements;
		this.getLoginStatusUseCase = getLoginStatusUseCase;
		this.autoloadsHttpJobs = autoloadsHttpJobs;
	}

	/**
	 * Success is a JobResult whose value and error are both null, so callers can tell the outcome
	 * only from the error. The autoloadId is passed on without any check here.
	 */
	@Nonnull
	public JobResult<Void> deleteAutoload(@Nonnull final String autoloadId) {
		if (!purchaseModes.isSDKPurchaseModeAvailable()) {
			return notifyError(
				144,
				SDK_ERROR_CODE_DOCUMENTATION_STRING,
				null
			);
		}

		if (!apiEntitlements.hasStoredValueAccount()) {
			return notifyError(
				156,
				SDK_ERROR_CODE_DOCUMENTATION_STRING,
				null
			);
		}

		final JobResult<LoginStatus> loginStatusResult = getLoginStatusUseCase.execute();
		if (loginStatusResult.hasFailed()) {
			return notifyError(
				900,
				SDK_ERROR_CODE_DOCUMENTATION_STRING,
				loginStatusResult.getFailure()
			);
		}

		final UserAccount userAccount = loginStatusResult.getSuccess().getUserAccount();
		if (userAccount == null) {
			return notifyError(
				102,
				SDK_ERROR_CODE_DOCUMENTATION_STRING,
				null
			);
		}
		final String accountId = userAccount.getAccountId();

		// Delete the autoload
		final JobResult<Void> deleteAutoloadResult =
			autoloadsHttpJobs.deleteAutoload(accountId, autoloadId);

		if (deleteAutoloadResult.hasFailed()) {
			return notifyErrorNetworkError(deleteAutoloadResult.getFailure());
		}

		return new JobResult<>(null, null);
	}

	/**
	 * Errors already in the "stored_value.autoloads" domain are returned unchanged so their own
	 * code reaches the caller. Any other domain is wrapped as code 200, with the original kept as
	 * its cause.
	 */
	@Nonnull
	private JobResult<Void> notifyErrorNetworkError(
		@Nonnull final Error error
	) {
		if (error.getDomain().equals("stored_value.autoloads")) {
			return new JobResult<>(null, error);
		}
		else {
			return notifyError(
				200,
				"Underlying network error.",
				error
			);
		}
	}

	@Nonnull
	private JobResult<Void> notifyError(
		@Nonnull final Integer errorCode,
		@Nonnull final String message,
		@Nullable final Error failure) {
		final AutoloadsError error = new AutoloadsError(errorCode, message, failure);
		return new JobResult<>(null, error);
	}
}
