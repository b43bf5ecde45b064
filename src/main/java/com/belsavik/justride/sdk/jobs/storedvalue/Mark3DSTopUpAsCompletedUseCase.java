package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.purchase.PurchaseError;
import com.belsavik.justride.sdk.error.storedvalue.AutoloadsError;
import com.belsavik.justride.sdk.internal.models.storedvalue.PendingAutoload;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.purchase.payment.OrderProgressStore;
import com.belsavik.justride.sdk.state.PendingAutoloadCache;
import com.belsavik.justride.sdk.state.TopUpInfoCache;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Finishes a top up after 3DS. Every failure path marks the order's payment incomplete before
 * returning, and only full success marks it succeeded.
 */
public class Mark3DSTopUpAsCompletedUseCase {

	private static final String SDK_ERROR_CODE_DOCUMENTATION_STRING =
		"See the 'Handling Errors from the SDK' page (https://docs.example/wiki/sdk-errors) for information about this error.";

	@Nonnull
	private final OrderProgressStore orderProgressStore;

	@Nonnull
	private final TopUpInfoCache topUpInfoCache;

	@Nonnull
	private final CreateAutoloadJob createAutoloadJob;

	@Nonnull
	private final PendingAutoloadCache pendingAutoloadCache;

	public Mark3DSTopUpAsCompletedUseCase(
		@Nonnull final OrderProgressStore orderProgressStore,
		@Nonnull final TopUpInfoCache topUpInfoCache,
		@Nonnull final CreateAutoloadJob createAutoloadJob,
		@Nonnull final PendingAutoloadCache pendingAutoloadCache
	) {
		this.orderProgressStore = orderProgressStore;
		this.topUpInfoCache = topUpInfoCache;
		this.createAutoloadJob = createAutoloadJob;
		this.pendingAutoloadCache = pendingAutoloadCache;
	}

	/**
	 * Marks a 3DS top up as completed, using the pending autoload cached for the order if there is one.
	 *
	 * @param orderId the id of the current order.
	 *
	 * @return JobResult contains an error if anything goes wrong.
	 */
	@Nonnull
	public JobResult<Void> mark3DSTopUpAsCompleted(@Nonnull final String orderId) {
		final JobResult<Void> initiatePaymentResult = orderProgressStore.initiatePayment(orderId);
		if (initiatePaymentResult.hasFailed()) {
			return setPaymentAsIncompleteAndNotifyPaymentError(orderId, initiatePaymentResult.getFailure());
		}

		// Without cached top up info for the order, the flow stops here, before any autoload is
		// created.
		if (topUpInfoCache.getTopUpInfoInternal(orderId) == null) {
			return setPaymentAsIncompleteAndNotifyPaymentError(
				orderId,
				new PurchaseError(PurchaseError.CODE_TOP_UP_INFO_NOT_FOUND)
			);
		}

		// A null pending autoload means a plain top up with no autoload to create.
		return mark3DSTopUpAsCompleted(orderId, pendingAutoloadCache.getPendingAutoload(orderId));
	}

	/**
	 * Creates the autoload first if one is given, then marks the payment as succeeded.
	 *
	 * @param orderId the id of the current order
	 * @param autoload if the autoload is null, regular top up flow
	 * @return JobResult contains an error if the autoload could not be created.
	 */
	@Nonnull
	public JobResult<Void> mark3DSTopUpAsCompleted(
		@Nonnull final String orderId,
		@Nullable final PendingAutoload autoload
	) {
		// The autoload is created before succeedPayment, so a failed creation leaves the payment
		// incomplete rather than succeeded.
		if (isAutoload(autoload)) {
			final JobResult<Void> createAutoloadResult = createAutoloadJob.createAutoload(
				autoload.getAccountId(),
				autoload.getThreshold(),
				autoload.getAmount()
			);
			if (createAutoloadResult.hasFailed()) {
				return setPaymentAsIncompleteAndNotifyAutoloadError(
					orderId,
					createAutoloadResult.getFailure()
				);
			}
		}

		orderProgressStore.succeedPayment(orderId);
		return new JobResult<>(null, null);
	}

	@Nonnull
	private JobResult<Void> setPaymentAsIncompleteAndNotifyPaymentError(
		@Nonnull final String orderId,
		@Nonnull final Error error
	) {
		// Mark payment as incomplete.
		orderProgressStore.incompletePayment(orderId);

		final Error purchaseError;
		// Errors already in the "purchase" domain are returned as they are. Any other error is
		// wrapped as PurchaseError 900, with the original kept as the cause.
		if (error.getDomain().equals("purchase")) {
			purchaseError = error;
		}
		else {
			purchaseError = new PurchaseError(
				900,
				SDK_ERROR_CODE_DOCUMENTATION_STRING,
				error
			);
		}
		return new JobResult<>(null, purchaseError);
	}

	@Nonnull
	private JobResult<Void> setPaymentAsIncompleteAndNotifyAutoloadError(
		@Nonnull final String orderId,
		@Nonnull final Error error
	) {
		// Mark payment as incomplete.
		orderProgressStore.incompletePayment(orderId);

		AutoloadsError autoloadsError;
		// Autoload-domain errors are returned unchanged. Any other error is wrapped as
		// AutoloadsError 900.
		if (error.getDomain().equals("stored_value.autoloads")) {
			return new JobResult<>(null, error);
		}

		autoloadsError = new AutoloadsError(
			900,
			SDK_ERROR_CODE_DOCUMENTATION_STRING,
			error
		);

		return new JobResult<>(null, autoloadsError);
	}

	private boolean isAutoload(@Nullable final PendingAutoload autoload) {
		return autoload != null;
	}
}
