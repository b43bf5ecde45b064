/*
 * Looks up cached TopUpInfo by key and validates payment data against its payment summary through
 * CardValidator. validateTopUp turns the autoload options into a boolean and defers to
 * validateTopUpInternal. That method reads the cache first and returns the same TopUpInfo on
 * success.
 */
package app.topup;

import app.cache.TopUpInfoCache;
import app.error2.PurchaseError;
import app.model.TopUpInfo;
import app.payment.model.TopUpOptions;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import app.purchase.CardValidator;
import app.result.Result;
import app.result.ResultFactory;

public class TopUpInfoProvider {

    private final TopUpInfoCache topUpInfoCache;
    private final CardValidator purchaseValidator;

    public TopUpInfoProvider(TopUpInfoCache topUpInfoCache, CardValidator purchaseValidator) {
        this.topUpInfoCache = topUpInfoCache;
        this.purchaseValidator = purchaseValidator;
    }

    Result getCachedTopUpInfo(String requestKey) {
        TopUpInfo topUpInfo = topUpInfoCache.getTopUpInfo(requestKey);

        // A missing entry returns TOP_UP_INFO_NOT_FOUND through ResultFactory.failure under
        // "purchase".
        if (topUpInfo == null) {
            PurchaseError error = new PurchaseError(PurchaseError.TOP_UP_INFO_NOT_FOUND);
            return ResultFactory.failure(error, "purchase");
        }

        return new Result(topUpInfo, null);
    }

    Result validateTopUp(String itemKey, PaymentData paymentField, TopUpOptions autoloadOptions) {
        // Null options mean no autoload check; otherwise OptionsFactoryHelper.hasAutoloadOrTopUp
        // sets the flag.
        boolean hasAutoloads = autoloadOptions != null && OptionsFactoryHelper.hasAutoloadOrTopUp(autoloadOptions);

        return validateTopUpInternal(itemKey, paymentField, hasAutoloads);
    }

    Result validateTopUpInternal(String itemKey, PaymentData paymentField, boolean checkAutoloads) {
        Result topUpInfoResult = getCachedTopUpInfo(itemKey);
        if (topUpInfoResult.isError()) {
            return ResultFactory.failure(topUpInfoResult.getError(), "purchase");
        }

        TopUpInfo topUpInfo = (TopUpInfo) topUpInfoResult.getValue();
        // Only the cached info's payment summary is validated here, not its top-up limits.
        Result validationError = purchaseValidator.validateWithOptions(paymentField, topUpInfo.getPaymentSummary(), checkAutoloads);
        if (validationError.isError()) {
            return ResultFactory.failure(validationError.getError(), "purchase");
        }

        return new Result(topUpInfo, null);
    }
}
