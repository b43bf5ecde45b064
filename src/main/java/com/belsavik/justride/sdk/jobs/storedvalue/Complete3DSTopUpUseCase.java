/*
 * Completes a stored-value top up that may need 3DS, and can also set up an autoload or refresh
 * the card used for MIT autoload charges. The public completeTopUp converts secure card data,
 * fetches top-up variables, picks and validates one of three modes and builds a V2 request. The
 * private completeTopUp brackets the network call with OrderProgressStore calls for the appId. A
 * SUCCESS outcome is finalised through Mark3DSTopUpAsCompletedUseCase. Any other outcome caches
 * the pending autoload and still returns the transaction data.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.purchase.PurchaseError;
import com.belsavik.justride.sdk.helpers.ExceptionToErrorConverter;
import com.belsavik.justride.sdk.helpers.StringUtils;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadConfig;
import com.belsavik.justride.sdk.internal.models.storedvalue.PendingAutoload;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpInfoInternal;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueRequestV2;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueResponseV2;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpVariables;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.purchase.PurchaseErrorUtils;
import com.belsavik.justride.sdk.jobs.purchase.payment.OrderProgressStore;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentDataException;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentDataFactory;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentTransactionsTransformer;
import com.belsavik.justride.sdk.jobs.purchase.payment.PurchaseUtils;
import com.belsavik.justride.sdk.models.common.Money;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import com.belsavik.justride.sdk.models.purchase.SecureNewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.SecureSavedCardPaymentData;
import com.belsavik.justride.sdk.models.storedvalue.TopUp3DSResponse;
import com.belsavik.justride.sdk.models.ticket.Price;
import com.belsavik.justride.sdk.platform.crypto.PlatformUUIDGenerator;
import com.belsavik.justride.sdk.platform.storage.PlatformEncryptedMemoryStorage;
import com.belsavik.justride.sdk.state.PendingAutoloadCache;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Complete3DSTopUpUseCase {

    @Nonnull
    private final PrepareForTopUpJob prepareForTopUpJob;
    @Nonnull
    private final PerformTopUpJob performTopUpJob;
    @Nonnull
    private final PlatformUUIDGenerator platformUUIDGenerator;
    @Nonnull
    private final OrderProgressStore orderProgressStore;
    /**
     * Holds the Card1 card number and security code, which are removed after an attempt that did
     * not fail.
     */
    @Nonnull
    private final PlatformEncryptedMemoryStorage encryptedMemoryStorage;
    @Nonnull
    private final PaymentDataFactory paymentDataFactory;
    @Nonnull
    private final ExceptionToErrorConverter exceptionToErrorConverter;
    @Nonnull
    private final PaymentTransactionsTransformer paymentTransactionsTransformer;
    @Nonnull
    private final ValidateTopUpAmountJob validateTopUpAmountJob;
    /**
     * Receives the pending autoload, keyed by appId, when a top up with an autoload ends in an
     * outcome other than SUCCESS.
     */
    @Nonnull
    private final PendingAutoloadCache pendingAutoloadCache;
    @Nonnull
    private final Mark3DSTopUpAsCompletedUseCase mark3DSTopUpAsCompletedUseCase;

    public Complete3DSTopUpUseCase(
            @Nonnull final PrepareForTopUpJob prepareForTopUpJob,
            @Nonnull final PerformTopUpJob performTopUpJob,
            @Nonnull final PlatformUUIDGenerator platformUUIDGenerator,
            @Nonnull final OrderProgressStore orderProgressStore,
            @Nonnull final PlatformEncryptedMemoryStorage encryptedMemoryStorage,
            @Nonnull final PaymentDataFactory paymentDataFactory,
            @Nonnull final ExceptionToErrorConverter exceptionToErrorConverter,
            @Nonnull final PaymentTransactionsTransformer paymentTransactionsTransformer,
            @Nonnull final ValidateTopUpAmountJob validateTopUpAmountJob,
            @Nonnull final PendingAutoloadCache pendingAutoloadCache,
            @Nonnull final Mark3DSTopUpAsCompletedUseCase mark3DSTopUpAsCompletedUseCase) {
        this.prepareForTopUpJob = prepareForTopUpJob;
        this.performTopUpJob = performTopUpJob;
        this.platformUUIDGenerator = platformUUIDGenerator;
        this.orderProgressStore = orderProgressStore;
        this.encryptedMemoryStorage = encryptedMemoryStorage;
        this.paymentDataFactory = paymentDataFactory;
        this.exceptionToErrorConverter = exceptionToErrorConverter;
        this.paymentTransactionsTransformer = paymentTransactionsTransformer;
        this.validateTopUpAmountJob = validateTopUpAmountJob;
        this.pendingAutoloadCache = pendingAutoloadCache;
        this.mark3DSTopUpAsCompletedUseCase = mark3DSTopUpAsCompletedUseCase;
    }

    /**
     * Returns a failed JobResult at the first failing step instead of throwing. The amount is
     * checked against limits from the fetched top-up info, or from the autoload config, and is
     * later cast to int for the Price.
     */
    @Nonnull
    public JobResult<TopUp3DSResponse> completeTopUp(@Nonnull final PaymentData paymentData,
            final long amount,
            @Nonnull final String appId,
            @Nonnull final PurchaseOptions purchaseOptions) {

        // Starts as the caller's data and is replaced only for the two secure types, which
        // PaymentDataFactory converts into Card1 payment data using the appId.
        PaymentData paymentDataForCard = paymentData;
        if (isPaymentDataSecure(paymentData)) {
            try {
                paymentDataForCard = paymentDataFactory.convertSecurePaymentDataToPaymentDataForCard1(paymentData, appId);
            } catch (PaymentDataException exception) {
                return notifyError(exceptionToErrorConverter.convertExceptionToError(exception));
            }
        }

        // First prepare for top up attempt
        final JobResult<TopUpVariables> prepareResult =
                prepareForTopUpJob.prepareTopUpVariables(paymentDataForCard, appId);
        // Nothing has been recorded in OrderProgressStore yet, so an early return here leaves no
        // state to undo.
        if (prepareResult.hasFailed()) {
            return notifyError(prepareResult.getFailure());
        }

        final TopUpVariables topUpVariables = prepareResult.getSuccess();
        final TopUpInfoInternal topUpInfo = topUpVariables.getTopUpInfoInternal();
        // The current balance currency is reused for the Price and for both Money values of a
        // pending autoload, so every amount in the request shares the account's currency.
        final String currencyCode = topUpInfo.getCurrentBalance().getCurrencyCode();

        final Long autoloadThreshold = purchaseOptions.getAutoloadThreshold();
        final boolean updateAutoloadMitPaymentCard = purchaseOptions.isUpdateAutoloadMitPaymentCard();

        // Setting up an autoload and updating its MIT card are mutually exclusive. For example,
        // threshold 500 with the update flag true is rejected with CODE_AUTOLOAD_DATA_INCORRECT
        // before any amount validation runs.
        if (autoloadThreshold != null && updateAutoloadMitPaymentCard) {
            return notifyError(new PurchaseError(PurchaseError.CODE_AUTOLOAD_DATA_INCORRECT));
        }

        PendingAutoload pendingAutoload = null;
        // Both autoload branches keep the AUTOLOAD type, and only the plain top-up branch switches
        // it to TOPUP. Only the new-autoload branch sets pendingAutoload.
        String autoloadType = "AUTOLOAD";
        // A threshold triggers validation of both amount and threshold against the primary
        // autoload config. It builds the PendingAutoload, which is cached or passed on only after
        // the network call.
        if (autoloadThreshold != null) {
            // Setup autoload
            final JobResult<PendingAutoload> autoloadResult = createAutoload(topUpInfo,
                    topUpVariables.getAccountId(),
                    amount,
                    autoloadThreshold,
                    currencyCode);
            if (autoloadResult.hasFailed()) {
                return notifyError(autoloadResult.getFailure());
            }
            pendingAutoload = autoloadResult.getSuccess();
        } else if (purchaseOptions.isUpdateAutoloadMitPaymentCard()) {
            // Update MIT token for autoload
            final JobResult<Void> mitResult = prepareForMITCardUpdate(topUpInfo, amount);
            if (mitResult.hasFailed()) {
                return notifyError(mitResult.getFailure());
            }
        } else {
            // Validate regular top up amount
            final Error error = validateTopUpAmountJob.validateAmount(amount,
                    topUpInfo.getMinimumTopUp().getAmount(),
                    topUpInfo.getMaximumTopUp().getAmount());
            // Plain top ups are checked against the minimum and maximum in TopUpInfoInternal, not
            // against the autoload config.
            if (error != null) {
                return notifyError(error);
            }
            autoloadType = "TOPUP";
        }

        // Perform top up attempt
        final Price price = new Price(currencyCode, (int) amount);
        // The ledger position from the fetched top-up info goes into the top-up part of the
        // request, alongside the chosen type and the account id.
        final TopUpStoredValueRequestV2Builder requestBuilder = new TopUpStoredValueRequestV2Builder()
                .setTopUpRequest(topUpInfo.getLedgerPosition(), autoloadType, topUpVariables.getAccountId());

        final TopUpStoredValueRequestV2 request;
        try {
            // A fresh UUID is generated for every request, and the supported 3DS versions come
            // from the purchase options. Building the payment model can throw
            // PaymentDataException, which is converted the same way as the secure-data failure
            // above.
            request = requestBuilder.setAuthRequest(price,
                    paymentDataFactory.convertCardPaymentDataToPaymentModel(paymentDataForCard),
                    platformUUIDGenerator.generateUUID(),
                    topUpVariables.getAppId(),
                    topUpVariables.getAccountId(),
                    PurchaseUtils.getSupported3DSVersions(purchaseOptions)).build();
        } catch (PaymentDataException exception) {
            return notifyError(exceptionToErrorConverter.convertExceptionToError(exception));
        }
        // The private overload does the network work; this method only clears stored card data
        // afterwards.
        final JobResult<TopUp3DSResponse> topUpResult = completeTopUp(request, appId, topUpVariables, pendingAutoload);
        // The Card1 number and security code are removed whenever the attempt did not fail,
        // including non-SUCCESS outcomes that return normally. After a failed attempt they stay in
        // storage.
        if (!topUpResult.hasFailed()) {
            encryptedMemoryStorage.removePaymentCardNumberForCard1();
            encryptedMemoryStorage.removeSecurityCodeForCard1();
        }

        return topUpResult;
    }

    /**
     * Every path after initiatePayment ends in one of three ways: the payment is marked
     * incomplete, it is handed to Mark3DSTopUpAsCompletedUseCase, or that use case's failure is
     * returned.
     */
    @Nonnull
    private JobResult<TopUp3DSResponse> completeTopUp(@Nonnull final TopUpStoredValueRequestV2 topUpRequest,
            @Nonnull final String appId,
            @Nonnull final TopUpVariables topUpVariables,
            @Nullable final PendingAutoload pendingAutoload) {

        // Record this payment as in progress
        final JobResult<Void> purchaseResult = orderProgressStore.initiatePayment(appId);
        // If recording fails, no request has been sent and nothing needs undoing.
        if (purchaseResult.hasFailed()) {
            return notifyError(purchaseResult.getFailure());
        }

        // Top up the SVA
        final JobResult<TopUpStoredValueResponseV2> performTopUpResult =
                performTopUpJob.topUpStoredValueAccount(topUpVariables.getEmailAddress(), topUpRequest);
        // A transport failure marks the payment incomplete so the appId is not left in progress.
        // It is then wrapped with code 200 unless it is already in the purchase domain.
        if (performTopUpResult.hasFailed()) {
            orderProgressStore.incompletePayment(appId);
            return notifyUnderlyingNetworkError(performTopUpResult.getFailure());
        }

        final TopUpStoredValueResponseV2 response = performTopUpResult.getSuccess();
        final String responseError = response.getError();
        // A received response can still carry an error string. A non-empty one is mapped by
        // PurchaseErrorUtils and bypasses both wrapping helpers.
        if (!StringUtils.isEmpty(responseError)) {
            orderProgressStore.incompletePayment(appId);
            return new JobResult<>(null, PurchaseErrorUtils.createPurchaseError(responseError));
        }

        // Only the exact outcome string SUCCESS completes the top up here; every other outcome is
        // treated as unfinished.
        if ("SUCCESS".equals(response.getOutcome())) {
            final JobResult<Void> completeResult =
                    mark3DSTopUpAsCompletedUseCase.mark3DSTopUpAsCompleted(appId, pendingAutoload);
            // This failure is returned as is, without domain wrapping, and the response below is
            // never built.
            if (completeResult.hasFailed()) {
                return new JobResult<>(null, completeResult.getFailure());
            }
        } else {
            // The pending autoload is cached under the appId so it is kept beyond this call. The
            // payment is then marked incomplete rather than left in progress.
            if (pendingAutoload != null) {
                pendingAutoloadCache.addPendingAutoload(appId, pendingAutoload);
            }
            orderProgressStore.incompletePayment(appId);
        }

        // Built for SUCCESS and for every other outcome alike. The merchant reference and both
        // challenge objects are all derived from the same transactions list.
        final TopUp3DSResponse topUpResponse = new TopUp3DSResponse(response.getOutcome(),
                response.getPurchaseId(),
                PurchaseUtils.getMerchantReference(response.getTransactions()),
                paymentTransactionsTransformer.transformToThreeDS1Challenge(response.getTransactions()),
                paymentTransactionsTransformer.transformToThreeDSBrowserChallenge(response.getTransactions()));
        return new JobResult<>(topUpResponse, null);
    }

    /**
     * Returns the PendingAutoload, or a purchase error in either of two cases: the brand has no
     * primary autoload config, or the amount or threshold falls outside its limits. Amount is
     * checked first, so a request failing both checks reports the amount error.
     */
    @Nonnull
    private JobResult<PendingAutoload> createAutoload(@Nonnull final TopUpInfoInternal topUpInfo,
            @Nonnull final String accountId,
            final long amount,
            final long threshold,
            @Nonnull final String currencyCode) {
        final AutoloadConfig autoloadConfig = topUpInfo.getPrimaryAutoloadConfig();
        if (autoloadConfig == null) {
            return notifyError(new PurchaseError(PurchaseError.CODE_BRAND_DOES_NOT_SUPPORT_AUTOLOAD));
        }
        // Validate autoload amount
        final Error autoloadAmountError = validateTopUpAmountJob.validateAmount(amount,
                autoloadConfig.getAmountRestrictions().getMinAmount(),
                autoloadConfig.getAmountRestrictions().getMaxAmount());
        if (null != autoloadAmountError) {
            return notifyError(autoloadAmountError);
        }
        // Validate autoload threshold
        final Error autoloadThresholdError = validateTopUpAmountJob.validateAmount(threshold,
                autoloadConfig.getThresholdRestrictions().getMinBalance(),
                autoloadConfig.getThresholdRestrictions().getMaxBalance());
        if (null != autoloadThresholdError) {
            return notifyError(autoloadThresholdError);
        }

        // Create pending autoload
        final PendingAutoload autoload = new PendingAutoload(accountId,
                new Money(threshold, currencyCode),
                new Money(amount, currencyCode));
        // Threshold and amount share the balance currency, and nothing is stored at this point.
        return new JobResult<>(autoload, null);
    }

    /**
     * Checks only that a primary autoload config exists and that the amount fits its amount
     * limits. Threshold limits are not consulted, and success carries null on both sides.
     */
    @Nonnull
    private JobResult<Void> prepareForMITCardUpdate(@Nonnull final TopUpInfoInternal topUpInfo, final long amount) {

        final AutoloadConfig autoloadConfig = topUpInfo.getPrimaryAutoloadConfig();
        if (autoloadConfig == null) {
            return notifyError(new PurchaseError(PurchaseError.CODE_BRAND_DOES_NOT_SUPPORT_AUTOLOAD));
        }
        final Error autoloadAmountError = validateTopUpAmountJob.validateAmount(amount,
                autoloadConfig.getAmountRestrictions().getMinAmount(),
                autoloadConfig.getAmountRestrictions().getMaxAmount());
        if (null != autoloadAmountError) {
            return notifyError(autoloadAmountError);
        }
        return new JobResult<>(null, null);
    }

    /**
     * Only these two PaymentData subtypes need conversion before use; every other type is passed
     * on unchanged.
     */
    private boolean isPaymentDataSecure(@Nonnull final PaymentData paymentData) {
        return paymentData instanceof SecureNewCardPaymentData || paymentData instanceof SecureSavedCardPaymentData;
    }

    /**
     * Errors already in the purchase domain pass through. Any other domain becomes the cause of
     * PurchaseError 900 "Unexpected error.", so this helper only ever yields purchase-domain
     * failures.
     */
    @Nonnull
    private <T> JobResult<T> notifyError(@Nonnull final Error error) {
        if (error.getDomain().equals("purchase")) {
            return new JobResult<>(null, error);
        } else {
            final PurchaseError purchaseError =
                    new PurchaseError(900, "Unexpected error.", error);
            return new JobResult<>(null, purchaseError);
        }
    }

    @Nonnull
    private <T> JobResult<T> notifyUnderlyingNetworkError(@Nonnull final Error underlyingError) {
        // Same rule as notifyError but with code 200 and "Underlying network error.". For example,
        // a non-purchase failure from PerformTopUpJob becomes PurchaseError 200 with that failure
        // as its cause.
        if (underlyingError.getDomain().equals("purchase")) {
            return new JobResult<>(null, underlyingError);
        } else {
            final PurchaseError purchaseError =
                    new PurchaseError(200, "Underlying network error.", underlyingError);
            return new JobResult<>(null, purchaseError);
        }
    }
}
