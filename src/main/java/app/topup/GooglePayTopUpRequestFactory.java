/*
 * Turns a cached top-up info, found by its request id, into a Google Pay payment option. The
 * cached payment summary's method, the caller's amount and the balance currency are passed to
 * GooglePayPaymentOptionFactory. A missing cache entry, or a summary without a method, ends the
 * call with a PurchaseError and a null value.
 */
package app.topup;

import app.result.Result;
import app.model.TopUpInfo;
import app.googlepay.GooglePayPaymentOptionFactory;
import app.cache.TopUpInfoCache;
import app.error2.PurchaseError;
import com.belsavik.justride.sdk.models.purchase.GooglePayOption;

public final class GooglePayTopUpRequestFactory {

    private final TopUpInfoCache topUpInfoCache;
    private final GooglePayPaymentOptionFactory googlePayPaymentOptionFactory;

    public GooglePayTopUpRequestFactory(TopUpInfoCache topUpInfoCache,
                                        GooglePayPaymentOptionFactory googlePayPaymentOptionFactory) {
        this.topUpInfoCache = topUpInfoCache;
        this.googlePayPaymentOptionFactory = googlePayPaymentOptionFactory;
    }

    /**
     * The amount is not checked here, so zero or negative values reach the factory as given.
     */
    public final Result createPaymentRequest(String topUpInfoRequestId, long amount) {
        // A null from the cache means nothing is stored under this request id, and the request
        // fails before the summary is read.
        TopUpInfo topupDetails = topUpInfoCache.get(topUpInfoRequestId);
        if (topupDetails == null) {
            return new Result(null, new PurchaseError(
                    PurchaseError.TOP_UP_INFO_NOT_FOUND,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error."));
        }

        // Without authorisation data, Google Pay is reported as unavailable. getPaymentOptions
        // must give a summary.
        if (topupDetails.getPaymentSummary().getMethod() == null) {
            return new Result(null, new PurchaseError(
                    PurchaseError.GOOGLE_PAY_UNAVAILABLE,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error."));
        }

        // The amount is passed through unchanged as a long, together with the balance currency.
        GooglePayOption googlePayOption = googlePayPaymentOptionFactory
                .createPaymentOption(topupDetails.getPaymentSummary().getMethod(), amount, topupDetails.getBalance().getCurrencyCode());
        return new Result(googlePayOption, null);
    }
}
