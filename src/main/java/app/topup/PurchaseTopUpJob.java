package app.topup;

import java.util.Date;

import app.checkout.PaymentSummary;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.device.DeviceInfo;
import app.error2.PurchaseError;
import app.model.PaymentAmounts;
import app.model.PaymentOption;
import app.model.PaymentReceipt;
import app.model.PaymentRequest;
import app.model.TopUpInfo;
import app.model.UserSession;
import app.payment.model.PaymentConfirmation;
import app.paymentinput.PaymentMethod;
import app.purchase.PurchaseStateTracker;
import app.result.Result;
import app.sdkerror.SdkError;

/**
 * Runs a stored-value top up through the INCOMM adjustment. Its checks stop the flow before the
 * request key is reserved; after reserving, the key is marked incomplete on a failed request or
 * succeeded on a completed one.
 */
public class PurchaseTopUpJob {

    private final LoadUserDataJob userDataLoader;
    private final TopUpInfoProvider topUpInfoProvider;
    private final PurchaseStateTracker reservationManager;
    private final TopUpJsonClient purchaseRequester;
    private final DeviceInfo deviceIdProvider;
    private final String accountIdentifier;
    private final MpgFeatures connectivityChecker;
    private final FeatureFlags sessionChecker;

    PurchaseTopUpJob(TopUpJsonClient purchaseRequester,
                     LoadUserDataJob userDataLoader,
                     TopUpInfoProvider topUpInfoProvider,
                     PurchaseStateTracker reservationManager,
                     DeviceInfo deviceIdProvider,
                     String accountIdentifier,
                     MpgFeatures connectivityChecker,
                     FeatureFlags sessionChecker) {
        this.purchaseRequester = purchaseRequester;
        this.userDataLoader = userDataLoader;
        this.topUpInfoProvider = topUpInfoProvider;
        this.reservationManager = reservationManager;
        this.deviceIdProvider = deviceIdProvider;
        this.accountIdentifier = accountIdentifier;
        this.connectivityChecker = connectivityChecker;
        this.sessionChecker = sessionChecker;
    }

    /**
     * Returns the first adjustment whose code is exactly "INCOMM", or null when none matches.
     */
    private PaymentOption findIncommPaymentMethod(PaymentSummary paymentSummary) {
        for (PaymentOption paymentAdjustment : paymentSummary.getAdjustments()) {
            if (paymentAdjustment.getCode().equals("INCOMM")) {
                return paymentAdjustment;
            }
        }

        return null;
    }

    /**
     * Errors typed "purchase" pass through as they are. A "network.http" error becomes the network
     * error and any other type the unexpected error, both wrapping the original.
     */
    private Result toErrorResult(BaseError error) {
        if (error.getType().equals("purchase")) {
            return new Result(null, error);
        }

        BaseError result = !error.getType().equals("network.http")
            ? new PurchaseError(900, "Unexpected error.", error)
            : new PurchaseError(200, "Underlying network error.", error);

        return new Result(null, result);
    }

    public Result purchase(String requestKey) {
        if (!connectivityChecker.supportsSdk()) {
            return toErrorResult(new PurchaseError(PurchaseError.NOT_SUPPORTED));
        }

        if (!sessionChecker.supportsStoredValue()) {
            return toErrorResult(new PurchaseError(PurchaseError.STORED_VALUE_DISABLED));
        }

        // The info must have been cached under this same key. A miss is wrapped as the unexpected
        // error even though it is typed "purchase".
        Result topUpInfoResult = topUpInfoProvider.getCachedTopUpInfo(requestKey);
        if (topUpInfoResult.isError()) {
            BaseError result = new PurchaseError(900, "Unexpected error.", topUpInfoResult.getError());
            return new Result(null, result);
        }

        TopUpInfo topUpInfo = (TopUpInfo) topUpInfoResult.getValue();

        Result userSessionResult = userDataLoader.load();
        if (userSessionResult.isError()) {
            BaseError result = new PurchaseError(900, "Unexpected error.", userSessionResult.getError());
            return new Result(null, result);
        }

        UserSession userSession = (UserSession) userSessionResult.getValue();

        long minimum = topUpInfo.getMinimum().getAmount();
        long maximum = topUpInfo.getMaximum().getAmount();

        // Purchase only goes ahead when minimum is non-zero and at least maximum. For example, 500
        // and 500 proceeds, while 0 and 500, or 400 and 500, ends in the expired-ticket error.
        if (minimum != 0 && minimum >= maximum) {
            PaymentOption method = findIncommPaymentMethod(topUpInfo.getPaymentSummary());

            if (method == null) {
                SdkError error = new SdkError(
                    SdkError.MISSING_PAYMENT_METHOD,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
                );

                return new Result(null, error);
            }

            // The reservation is taken only after the checks that leave nothing behind. A
            // reservation failure is returned without mapping.
            Result reserveResult = reservationManager.tryStart(requestKey);
            if (reserveResult.isError()) {
                return new Result(null, reserveResult.getError());
            }

            PaymentRequest requestBody = new PaymentRequest(
                accountIdentifier,
                deviceIdProvider.getDeviceId(),
                new PaymentMethod(userSession.getAccountId(), userSession.getUserId()),
                method.getToken(),
                method.getProviderId(),
                new PaymentAmounts(
                    topUpInfo.getInfo().getAccountId(),
                    method.getDetails().getAmount(),
                    method.getLimits().getAmount()
                ),
                userSession.getToken()
            );

            Result result = purchaseRequester.sendRequest(requestBody, method.getPath());
            if (result.isError()) {
                // Mark the key before returning, so the tracker does not keep it as only started.
                reservationManager.markIncomplete(requestKey);

                return toErrorResult(result.getError());
            }

            PaymentReceipt paymentReceipt = (PaymentReceipt) result.getValue();
            // Date(long) reads the timestamp as epoch milliseconds.
            Date createdDate = new Date(paymentReceipt.getTimestamp());
            PaymentConfirmation paymentConfirmation = new PaymentConfirmation(paymentReceipt.getReference(), createdDate);

            reservationManager.markSucceeded(requestKey);

            return new Result(paymentConfirmation, null);
        }

        SdkError error = new SdkError(
            SdkError.EXPIRED_TICKET,
            "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
        );

        return new Result(null, error);
    }
}
