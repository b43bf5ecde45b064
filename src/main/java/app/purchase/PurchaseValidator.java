/*
 * Checks purchase preconditions before payment. validatePayment and validateTransfer both fetch a
 * PriceQuote for the order through lookupAndValidate, which also requires an email unless the
 * account is verified. They then check the payment data against the quote's payment summary with
 * CardValidator, and return the PriceQuote on success. All errors go through toPurchaseError: an
 * error whose operation is "purchase" is returned as it is, and any other is wrapped in a
 * PurchaseError with code 900. checkAccountState is gated by the stored-value feature flag, looks
 * up without an expiry, requires a verified account and returns a lookup failure unwrapped.
 */
package app.purchase;

import app.auth.AuthState;
import app.error2.PurchaseError;
import app.checkout.PaymentSummary;
import app.checkout.PriceQuote;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.result.Result;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;

import java.util.Date;

public class PurchaseValidator {

    private final FeatureFlags session;
    private final CardValidator validator;
    private final PriceLookupService lookupService;

    public PurchaseValidator(FeatureFlags session,
                             PriceLookupService lookupService,
                             CardValidator validator) {
        this.session = session;
        this.validator = validator;
        this.lookupService = lookupService;
    }

    private Result toPurchaseError(BaseError error) {
        // equals is called on the operation, so an error with a null operation throws
        // NullPointerException.
        if (error.getOperation().equals("purchase")) {
            return new Result<>(null, error);
        }
        // For example, an error whose operation is not "purchase" comes back as code 900
        // "Unexpected error.", with the original kept inside.
        return new Result<>(null, new PurchaseError(900, "Unexpected error.", error));
    }

    private Result lookupAndValidate(String orderId, String email, Date expiry) {
        Result lookupResult = lookupService.lookup(orderId, expiry);

        if (lookupResult.isFailure()) {
            return toPurchaseError(lookupResult.getError());
        }

        // A successful lookup is expected to hold a PriceQuote; getQuote on it gives the account's
        // AuthState.
        PriceQuote priceQuote = (PriceQuote) lookupResult.getValue();
        AuthState authState = priceQuote.getQuote();

        // An email address is required unless the account is verified.
        if (!PaymentUtils.hasEmailOrIsVerified(authState, email)) {
            // This error also goes through toPurchaseError, so it is wrapped as code 900 unless
            // its operation is "purchase".
            return toPurchaseError(new PurchaseError(PurchaseError.EMAIL_REQUIRED, "Email address required to complete purchase."));
        }

        return new Result<>(priceQuote, null);
    }

    Result validatePayment(String orderId, PaymentData paymentField, Date expiresAt) {
        // The email checked here is the one on the payment data itself.
        Result lookupResult = lookupAndValidate(orderId, paymentField.getEmailAddress(), expiresAt);

        if (lookupResult.isFailure()) {
            // The error from lookupAndValidate has already been through toPurchaseError and passes
            // through it again here.
            return toPurchaseError(lookupResult.getError());
        }

        PriceQuote priceQuote = (PriceQuote) lookupResult.getValue();
        PaymentSummary paymentSummary = priceQuote.getToken().getPaymentOptions();

        Result validateResult = validator.validateWithOptions(
                paymentField,
                paymentSummary,
                false);

        if (validateResult.isFailure()) {
            return toPurchaseError(validateResult.getError());
        }

        return new Result<>(priceQuote, null);
    }

    Result validateTransfer(String orderId,
                            PaymentData fromPaymentData,
                            PaymentData toPaymentData,
                            String email,
                            PurchaseOptions expiry) {

        // The email is supplied by the caller, not read from either payment object, and the expiry
        // is the effective purchase date.
        Result lookupResult = lookupAndValidate(orderId, email, expiry.getEffectivePurchaseDate());

        if (lookupResult.isFailure()) {
            return toPurchaseError(lookupResult.getError());
        }

        PriceQuote priceQuote = (PriceQuote) lookupResult.getValue();
        PaymentSummary paymentSummary = priceQuote.getToken().getPaymentOptions();

        // Validate fromPaymentData
        Result fromResult = validator.validate(
                fromPaymentData,
                paymentSummary);

        // A failure here returns before toPaymentData is checked, so only the first failing side
        // is reported.
        if (fromResult.isFailure()) {
            return toPurchaseError(fromResult.getError());
        }

        // Validate toPaymentData
        Result toResult = validator.validate(
                toPaymentData,
                paymentSummary);

        if (toResult.isFailure()) {
            return toPurchaseError(toResult.getError());
        }

        return new Result<>(priceQuote, null);
    }

    Result checkAccountState(String orderId) {
        // The flag is checked before any lookup, so no lookup is made when stored value is
        // unsupported.
        if (!session.supportsStoredValue()) {
            return toPurchaseError(new PurchaseError(PurchaseError.STORED_VALUE_UNAVAILABLE,
                    "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/errors) for information about this error."));
        }

        // No expiry date is passed for this lookup.
        Result lookupResult = lookupService.lookup(orderId, null);
        if (lookupResult.isFailure()) {
            // Unlike the other methods, a lookup failure is returned without passing through
            // toPurchaseError.
            return lookupResult;
        }
        PriceQuote priceQuote = (PriceQuote) lookupResult.getValue();
        if (!priceQuote.getQuote().isVerified()) {
            return toPurchaseError(new PurchaseError(PurchaseError.ACCOUNT_NOT_VERIFIED,
                    "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/errors) for information about this error."));
        }
        // On success the lookup result itself, holding the PriceQuote, is returned.
        return lookupResult;
    }
}
