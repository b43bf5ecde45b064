/*
 * Requests an InComm cash barcode for a top-up whose info was cached under the given request key.
 * purchase checks SDK support and the stored-value flag, reads the cached TopUpInfo, loads the
 * account context and checks the top-up limits. It then looks for an "INCOMM" adjustment in the
 * payment summary and reserves the key with the purchase state tracker. Next it sends a
 * PaymentRequest to that adjustment's URL, marking the key succeeded or, on a send error,
 * incomplete. The returned value is an InCommBarcode holding the barcode and its expiration date.
 */
package app.topup;

import java.util.Date;
import java.util.UUID;

import app.checkout.PaymentSummary;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.cash.CashOption;
import app.model.Barcode;
import app.model.CurrencyLimits;
import app.model.PaymentRequest;
import app.model.TopUpInfo;
import app.model2.PaymentMethod;
import app.payment.model.InCommBarcode;
import app.topup.model.AccountContext;
import app.purchase.PurchaseStateTracker;
import app.result.Result;

public class PurchaseTopUpJob {

    private final LoadUserDataJob userDataLoader;
    private final TopUpInfoProvider topUpInfoProvider;
    private final PurchaseStateTracker reservationManager;
    private final TopUpJsonClient purchaseRequester;
    private final String accountIdentifier;
    private final MpgFeatures connectivityChecker;
    private final FeatureFlags sessionChecker;

    PurchaseTopUpJob(TopUpJsonClient purchaseRequester,
                     LoadUserDataJob userDataLoader,
                     TopUpInfoProvider topUpInfoProvider,
                     PurchaseStateTracker reservationManager,
                     String accountIdentifier,
                     MpgFeatures connectivityChecker,
                     FeatureFlags sessionChecker) {
        this.purchaseRequester = purchaseRequester;
        this.userDataLoader = userDataLoader;
        this.topUpInfoProvider = topUpInfoProvider;
        this.reservationManager = reservationManager;
        this.accountIdentifier = accountIdentifier;
        this.connectivityChecker = connectivityChecker;
        this.sessionChecker = sessionChecker;
    }

    /**
     * Returns the first adjustment whose type is exactly "INCOMM", or null when none matches.
     */
    private CashOption findIncommPaymentMethod(PaymentSummary paymentSummary) {
        // Each adjustment is cast to CashOption, so any element of another type throws
        // ClassCastException.
        for (Object adjustment : paymentSummary.getAdjustments()) {
            CashOption paymentAdjustment = (CashOption) adjustment;
            if (paymentAdjustment.getType().equals("INCOMM")) {
                return paymentAdjustment;
            }
        }

        return null;
    }

    /**
     * Purchase errors pass through. "network.http" errors become code 200 and every other type
     * becomes code 900, each with the original as its cause.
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
            return toErrorResult(new PurchaseError(PurchaseError.STORED_VALUE_UNAVAILABLE));
        }

        // A missing cache entry is wrapped as code 900 even though the provider already reports it
        // as TOP_UP_INFO_NOT_FOUND; a failed user load is wrapped the same way.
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

        AccountContext userSession = (AccountContext) userSessionResult.getValue();

        // The limits are compared as plain long amounts, with no check on their currencies.
        long minimum = topUpInfo.getMinimum().getAmount();
        long maximum = topUpInfo.getMaximum().getAmount();

        // Purchase only goes ahead when maximum is non-zero and at least minimum. For example, 500
        // and 500 proceeds, or 500 and 10000, while a maximum of 0, or 500 and 400, ends in the
        // amount-above-maximum error.
        if (maximum != 0 && maximum >= minimum) {
            CashOption method = findIncommPaymentMethod(topUpInfo.getPaymentSummary());

            // With no INCOMM adjustment, NO_PAYMENT_OPTIONS_AVAILABLE is returned before the key
            // is reserved.
            if (method == null) {
                PurchaseError error = new PurchaseError(
                    PurchaseError.NO_PAYMENT_OPTIONS_AVAILABLE,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
                );

                return new Result(null, error);
            }

            // Reservation happens only after every check has passed. Its error is returned
            // unchanged, and the key is not marked incomplete.
            Result reserveResult = reservationManager.tryStart(requestKey);
            if (reserveResult.isError()) {
                return new Result(null, reserveResult.getError());
            }

            // Every barcode request gets a fresh request id.
            PaymentRequest requestBody = new PaymentRequest(
                accountIdentifier,
                UUID.randomUUID().toString(),
                new PaymentMethod(userSession.getAccountId(), userSession.getCurrency()),
                method.getName(),
                method.getLabel(),
                new CurrencyLimits(
                    topUpInfo.getBalance().getCurrencyCode(),
                    method.getPrice().getAmount(),
                    method.getFee().getAmount()
                ),
                userSession.getPaymentType()
            );

            // Once the key is reserved, each returned result marks it: incomplete on a send error,
            // succeeded once the barcode is built.
            Result result = purchaseRequester.sendRequest(requestBody, method.getUrl());
            if (result.isError()) {
                reservationManager.markIncomplete(requestKey);

                return toErrorResult(result.getError());
            }

            // For example, an expiration of 90 gives Date(90000). Multiplying by the long 1000L
            // keeps large second counts from overflowing int arithmetic.
            Barcode paymentReceipt = (Barcode) result.getValue();
            // The reply's expiration date is in epoch seconds (a JSON number the Barcode adapter reads as an
            // Integer); Date(long) reads epoch milliseconds.
            Date createdDate = new Date(paymentReceipt.getExpirationDate() * 1000L);
            InCommBarcode paymentConfirmation = new InCommBarcode(paymentReceipt.getBarcode(), createdDate);

            reservationManager.markSucceeded(requestKey);

            return new Result(paymentConfirmation, null);
        }

        // Reached when maximum is 0 or below minimum. This error is returned directly rather than
        // through toErrorResult, and no reservation is made.
        PurchaseError error = new PurchaseError(
            PurchaseError.AMOUNT_ABOVE_MAX,
            "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error."
        );

        return new Result(null, error);
    }
}
