/*
 * Fetches the user's autoloads and returns one of them as a public Autoload. getAutoload checks,
 * in order, SDK purchase mode, stored-value entitlement, login status and user account, and
 * returns an AutoloadsError at the first check that fails. It then lists the account's autoloads
 * over the network, picks one with getOldestAutoload and converts it through AutoloadFactory.
 * Network failures pass through notifyErrorNetworkError, which keeps autoload-domain errors and
 * wraps the others.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.storedvalue.AutoloadsError;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternal;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternalList;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.account.get.GetLoginStatusUseCase;
import com.belsavik.justride.sdk.jobs.config.ApiEntitlements;
import com.belsavik.justride.sdk.jobs.config.PurchaseModes;
import com.belsavik.justride.sdk.jobs.network.aeg.AutoloadsHttpJobs;
import com.belsavik.justride.sdk.models.account.LoginStatus;
import com.belsavik.justride.sdk.models.account.UserAccount;
import com.belsavik.justride.sdk.models.storedvalue.Autoload;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * UseCase to fetch a single Autoload for the user
 */
public class GetAutoloadUseCase {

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

	@Nonnull
	private final AutoloadFactory autoloadFactory;

	public GetAutoloadUseCase(
		@Nonnull final PurchaseModes purchaseModes,
		@Nonnull final ApiEntitlements apiEntitlements,
		@Nonnull final GetLoginStatusUseCase getLoginStatusUseCase,
		@Nonnull final AutoloadsHttpJobs autoloadsHttpJobs,
		@Nonnull final AutoloadFactory autoloadFactory
	) {
		this.purchaseModes = purchaseModes;
		this.apiEntitlements = apiEntitlements;
		this.getLoginStatusUseCase = getLoginStatusUseCase;
		this.autoloadsHttpJobs = autoloadsHttpJobs;
		this.autoloadFactory = autoloadFactory;
	}

	/**
	 *
	 * Returns the Autoload for the user.
	 *
	 * @return JobResult with the oldest active Autoload, else the oldest inactive one.
	 *
	 * Error codes include:
	 *      144, 156, 900, 102, 200
	 */
	@Nonnull
	public JobResult<Autoload> getAutoload() {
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

		// A failed login lookup is wrapped as code 900, with that failure kept as the cause. A
		// successful lookup may still carry no account, which is checked next.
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
				loginStatusResult.getFailure()
			);
		}
		final String accountId = userAccount.getAccountId();

		final JobResult<AutoloadInternalList> getAutoloadsResult = autoloadsHttpJobs.getAutoloads(accountId);

		if (getAutoloadsResult.hasFailed()) {
			return notifyErrorNetworkError(getAutoloadsResult.getFailure());
		}

		// When the list holds no ACTIVE or INACTIVE entry, the chosen item is null and is handed
		// to the factory as it is.
		final AutoloadInternal autoloadInternal = getOldestAutoload(getAutoloadsResult.getSuccess().getAutoloads());
		final Autoload autoload = autoloadFactory.create(autoloadInternal);

		return new JobResult<>(autoload, null);
	}

	// Oldest ACTIVE autoload if any, otherwise the oldest INACTIVE one, otherwise null.
	private AutoloadInternal getOldestAutoload(@Nonnull final List<AutoloadInternal> autoloads) {
		AutoloadInternal earliestActive = null;
		AutoloadInternal earliestInactive = null;
		// A single pass keeps the smallest createdAt for each of the two statuses and skips any
		// other status. Calling equals on the literal keeps a null status from throwing. The
		// strict comparison keeps the earlier list entry on a tie. Example: ACTIVE 50, INACTIVE
		// 10, ACTIVE 30 leaves earliestActive at 30 and earliestInactive at 10. The result is 30,
		// because any active one wins whatever the inactive one's age.
		for(AutoloadInternal autoload : autoloads) {
			if("ACTIVE".equals(autoload.getStatus())) {
				if(earliestActive == null || earliestActive.getCreatedAt() > autoload.getCreatedAt()) {
					earliestActive = autoload;
				}
			}
			else if("INACTIVE".equals(autoload.getStatus())) {
				if(earliestInactive == null || earliestInactive.getCreatedAt() > autoload.getCreatedAt()) {
					earliestInactive = autoload;
				}
			}
		}

		if(earliestActive != null) {
			return earliestActive;
		}
		else {
			return earliestInactive;
		}
	}

	@Nonnull
	private JobResult<Autoload> notifyErrorNetworkError(
		@Nonnull final Error error
	) {
		// Autoload-domain errors from AutoloadsHttpJobs pass through with their own code; anything
		// else becomes code 200, with the original as its cause.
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

	/**
	 * Builds the failure result: an AutoloadsError with the given code, message and optional
	 * cause, and no value.
	 */
	@Nonnull
	private JobResult<Autoload> notifyError(
		@Nonnull final Integer errorCode,
		@Nonnull final String message,
		@Nullable final Error failure) {
		final AutoloadsError error = new AutoloadsError(errorCode, message, failure);
		return new JobResult<>(null, error);
	}
}
