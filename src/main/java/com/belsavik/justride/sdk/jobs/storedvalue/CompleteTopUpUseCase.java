/*
 * Completes a plain stored-value top up through the V1 request format, with no autoload handling.
 * The public completeTopUp converts secure card data, fetches top-up variables, checks the amount
 * against the top-up limits and builds a single Payment. The private completeTopUp wraps that
 * payment in a TOPUP request, records the payment as in progress, sends it and maps the response.
 * A response without an error string is recorded as succeeded and queues a barcode token refresh,
 * whatever its outcome value.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.purchase.PurchaseError;
import com.belsavik.justride.sdk.helpers.ExceptionToErrorConverter;
import com.belsavik.justride.sdk.helpers.StringUtils;
import com.belsavik.justride.sdk.internal.models.purchase.Auth3DSOptions;
import com.belsavik.justride.sdk.internal.models.purchase.Payment;
import com.belsavik.justride.sdk.internal.models.purchase.PaymentModel;
import com.belsavik.justride.sdk.internal.models.purchase.PaymentReference;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpInfoInternal;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueRequestV1;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueResponseV1;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpVariables;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.abt.UpdateBarcodeTokenUseCase;
import com.belsavik.justride.sdk.jobs.purchase.PurchaseErrorUtils;
import com.belsavik.justride.sdk.jobs.purchase.payment.OrderProgressStore;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentDataException;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentDataFactory;
import com.belsavik.justride.sdk.models.common.Money;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import com.belsavik.justride.sdk.models.purchase.SecureNewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.SecureSavedCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.UserIdentity;
import com.belsavik.justride.sdk.models.storedvalue.TopUpResponse;
import com.belsavik.justride.sdk.platform.crypto.PlatformUUIDGenerator;
import com.belsavik.justride.sdk.platform.jobs.PlatformJobExecutor;
import com.belsavik.justride.sdk.platform.storage.PlatformEncryptedMemoryStorage;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CompleteTopUpUseCase {

    @Nonnull
    private final PrepareForTopUpJob prepareForTopUpJob;
    @Nonnull
    private final PerformTopUpJob performTopUpJob;
    @Nonnull
    private final OrderProgressStore orderProgressStore;
    @Nonnull
    private final PlatformEncryptedMemoryStorage encryptedMemoryStorage;
    @Nonnull
    private final PlatformUUIDGenerator platformUUIDGenerator;
    @Nonnull
    private final UpdateBarcodeTokenUseCase updateBarcodeTokenUseCase;
    @Nonnull
    private final PlatformJobExecutor platformJobExecutor;
    @Nonnull
    private final ValidateTopUpAmountJob validateTopUpAmountJob;
    @Nonnull
    private final PaymentDataFactory paymentDataFactory;
    @Nonnull
    private final ExceptionToErrorConverter exceptionToErrorConverter;

    public CompleteTopUpUseCase(
            @Nonnull final PrepareForTopUpJob prepareForTopUpJob,
            @Nonnull final PerformTopUpJob performTopUpJob,
            @Nonnull final OrderProgressStore orderProgressStore,
            @Nonnull final PlatformEncryptedMemoryStorage encryptedMemoryStorage,
            @Nonnull final PlatformUUIDGenerator platformUUIDGenerator,
            @Nonnull final UpdateBarcodeTokenUseCase updateBarcodeTokenUseCase,
            @Nonnull final PlatformJobExecutor platformJobExecutor,
            @Nonnull final ValidateTopUpAmountJob validateTopUpAmountJob,
            @Nonnull final PaymentDataFactory paymentDataFactory,
            @Nonnull final ExceptionToErrorConverter exceptionToErrorConverter) {
        this.prepareForTopUpJob = prepareForTopUpJob;
        this.performTopUpJob = performTopUpJob;
        this.orderProgressStore = orderProgressStore;
        this.encryptedMemoryStorage = encryptedMemoryStorage;
        this.platformUUIDGenerator = platformUUIDGenerator;
        this.updateBarcodeTokenUseCase = updateBarcodeTokenUseCase;
        this.platformJobExecutor = platformJobExecutor;
        this.validateTopUpAmountJob = validateTopUpAmountJob;
        this.paymentDataFactory = paymentDataFactory;
        this.exceptionToErrorConverter = exceptionToErrorConverter;
    }

    /**
     * Returns a failed JobResult instead of throwing. Preparation and amount-validation errors are
     * returned without wrapping, while PaymentDataException failures go through notifyError.
     */
    @Nonnull
    public JobResult<TopUpResponse> completeTopUp(@Nonnull final PaymentData paymentData,
            final long amount,
            @Nonnull final String appId,
            @Nonnull final PurchaseOptions purchaseOptions) {
        // Remembered so the stored Card1 details are cleared only when the caller supplied one of
        // the secure types.
        boolean dataSecure = isPaymentDataSecure(paymentData);
        PaymentData paymentDataForCard = paymentData;
        if (dataSecure) {
            try {
                paymentDataForCard = paymentDataFactory.convertSecurePaymentDataToPaymentDataForCard1(paymentData, appId);
            } catch (PaymentDataException exception) {
                return notifyError(exceptionToErrorConverter.convertExceptionToError(exception));
            }
        }

        // First prepare for top up attempt
        final JobResult<TopUpVariables> prepareResult =
                prepareForTopUpJob.prepareTopUpVariables(paymentDataForCard, appId);
        // Nothing is recorded in OrderProgressStore before this point, so an early return leaves
        // no state to undo.
        if (prepareResult.hasFailed()) {
            return new JobResult<>(null, prepareResult.getFailure());
        }

        final TopUpVariables topUpVariables = prepareResult.getSuccess();
        final TopUpInfoInternal topUpInfo = topUpVariables.getTopUpInfoInternal();

        // Make sure top up amount is within permitted limits
        final Error topUpAmountError = validateTopUpAmountJob.validateAmount(amount,
                topUpInfo.getMinimumTopUp().getAmount(),
                topUpInfo.getMaximumTopUp().getAmount());
        if (topUpAmountError != null) {
            return new JobResult<>(null, topUpAmountError);
        }

        // Perform top up attempt
        int intAmount = (int) amount;
        final Money money = new Money(amount, topUpInfo.getCurrentBalance().getCurrencyCode());
        // The supported 3DS versions are taken from the purchase options and travel with the
        // payment.
        final Auth3DSOptions auth3DSOptions = new Auth3DSOptions(purchaseOptions.getSupported3DSVersions());
        final Payment payment;
        try {
            final PaymentModel paymentModel = paymentDataFactory.convertCardPaymentDataToPaymentModel(paymentDataForCard);
            payment = new Payment(intAmount, paymentModel, auth3DSOptions);
        } catch (PaymentDataException exception) {
            return notifyError(exceptionToErrorConverter.convertExceptionToError(exception));
        }
        final JobResult<TopUpResponse> topUpResult = completeTopUp(money, appId, topUpVariables, payment);
        // Card data is removed only for secure input, and only when the attempt did not fail;
        // after a failure it stays in storage.
        if (dataSecure && !topUpResult.hasFailed()) {
            encryptedMemoryStorage.removePaymentCardNumberForCard1();
            encryptedMemoryStorage.removeSecurityCodeForCard1();
        }

        return topUpResult;
    }

    /**
     * Sends one TOPUP request holding a single payment and a fresh UUID, bracketed by
     * OrderProgressStore calls for the appId. It calls initiatePayment first, then
     * incompletePayment on any later failure, otherwise succeedPayment.
     */
    @Nonnull
    private JobResult<TopUpResponse> completeTopUp(@Nonnull final Money money,
            @Nonnull final String appId,
            @Nonnull final TopUpVariables topUpVariables,
            @Nonnull final Payment payment) {

        final TopUpStoredValueRequestV1 topUpRequest = new TopUpStoredValueRequestV1(money,
                Collections.singletonList(payment),
                "TOPUP",
                platformUUIDGenerator.generateUUID(),
                topUpVariables.getTopUpInfoInternal().getLedgerPosition(),
                topUpVariables.getAccountId(),
                new UserIdentity(topUpVariables.getAppId(), topUpVariables.getAccountId()));

        // Record this payment as in progress
        final JobResult<Void> purchaseResult = orderProgressStore.initiatePayment(appId);
        // If recording fails, the request is never sent.
        if (purchaseResult.hasFailed()) {
            return new JobResult<>(null, purchaseResult.getFailure());
        }

        // Top up the SVA
        final JobResult<TopUpStoredValueResponseV1> performTopUpResult =
                performTopUpJob.topUpStoredValueAccount(topUpVariables.getEmailAddress(), topUpRequest);
        if (performTopUpResult.hasFailed()) {
            orderProgressStore.incompletePayment(appId);
            // Unlike notifyError, this wraps every transport failure, even one already in the
            // purchase domain.
            return notifyHttpError(performTopUpResult.getFailure());
        }

        final TopUpStoredValueResponseV1 response = performTopUpResult.getSuccess();
        final String responseError = response.getError();
        // An error string in a received response is mapped by PurchaseErrorUtils, and the payment
        // is marked incomplete just as for a transport failure.
        if (!StringUtils.isEmpty(responseError)) {
            orderProgressStore.incompletePayment(appId);
            return new JobResult<>(null, PurchaseErrorUtils.createPurchaseError(responseError));
        }

        // A balance is reported only when both the balance and its currency code are present,
        // otherwise null. A present balance is converted with intValue before building Money.
        final Money balance =
                (response.getBalance() == null || response.getCurrencyCode() == null) ? null : new Money(response.getBalance().intValue(),
                        response.getCurrencyCode());

        final TopUpResponse topUpResponse =
                new TopUpResponse(response.getOutcome(), response.getPurchaseId(), getMerchantReference(response), balance);

        // Record the successful payment and update barcode
        orderProgressStore.succeedPayment(appId);
        platformJobExecutor.execute(updateBarcodeTokenUseCase::updateBarcodeToken);

        return new JobResult<>(topUpResponse, null);
    }

    private boolean isPaymentDataSecure(@Nonnull final PaymentData paymentData) {
        return paymentData instanceof SecureNewCardPaymentData || paymentData instanceof SecureSavedCardPaymentData;
    }

    @Nullable
    private String getMerchantReference(@Nonnull final TopUpStoredValueResponseV1 topUpStoredValueResponse) {
        final List<PaymentReference> paymentReferences = topUpStoredValueResponse.getPaymentReferences();
        if (paymentReferences.isEmpty()) {
            return null;
        }
        return paymentReferences.get(0).getMerchantReference();
    }

    @Nonnull
    private JobResult<TopUpResponse> notifyError(final Error error) {
        if (error.getDomain().equals("purchase")) {
            return new JobResult<>(null, error);
        } else {
            final PurchaseError purchaseError =
                    new PurchaseError(900, "Unexpected error.", error);
            return new JobResult<>(null, purchaseError);
        }
    }

    @Nonnull
    private JobResult<TopUpResponse> notifyHttpError(@Nonnull final Error httpError) {
        final PurchaseError purchaseError =
                new PurchaseError(200, "Underlying network error.", httpError);
        return new JobResult<>(null, purchaseError);
    }
}
