/*
 * Validates top-up and autoload requests before they are sent, returning null when a request
 * passes and a BaseError otherwise. validate picks the case from TopUpOptions: an autoload
 * threshold, an autoload id, or neither for a plain top-up; both together is rejected. The
 * autoload cases need an autoload config and new-card or Token2 payment data. They then check the
 * user's autoloads through PaymentOptionsLookup and the amounts through AmountValidationErrors. A
 * plain top-up checks only the TopUpInfo minimum and maximum.
 */
package app.topup;

import app.checkout.Token2;
import app.core.BaseError;
import app.error.ServiceError;
import app.error2.PurchaseError;
import app.model.AutoloadSettings;
import app.model.TopUpInfo;
import app.model3.Money;
import app.payment.model.TopUpOptions;
import app.topup.model.AccountContext;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.PaymentData;

public class TopUpValidator {

    private final AmountValidationErrors amountValidator;
    private final PaymentOptionsLookup optionsLookup;

    TopUpValidator(AmountValidationErrors amountValidator,
                   PaymentOptionsLookup optionsLookup) {
        this.amountValidator = amountValidator;
        this.optionsLookup = optionsLookup;
    }

    /**
     * The autoload with this id must be active before any amount is checked. A lookup or inactive
     * error is returned as it is.
     */
    private BaseError validateByOption(String username, String paymentCardId,
                                       AutoloadSettings autoloadConfig, long relevantAmount) {
        BaseError localError = optionsLookup.findActivePaymentOption(username, paymentCardId);
        if (localError != null) {
            return localError;
        }
        // a zero amount needs no range check.
        if (relevantAmount == 0L) {
            return null;
        }
        // The amount is checked against the amount limits, not the balance thresholds.
        return amountValidator.validateAmount(relevantAmount,
                autoloadConfig.getLimits().getMinAmount(),
                autoloadConfig.getLimits().getMaxAmount());
    }

    /**
     * The findAnyPaymentOption result comes first, and the range check runs only when it is null.
     */
    private BaseError validateAutoload(String username, AutoloadSettings autoloadConfig, long autoloadAmount, long thresholdAmount) {
        BaseError localError = optionsLookup.findAnyPaymentOption(username);
        if (localError != null) {
            return localError;
        }
        return validateRange(autoloadConfig, autoloadAmount, thresholdAmount);
    }

    /**
     * The lower limit is the primary amount and the upper limit is the secondary amount. With 1000 and 10000, a top-up of 500 gives 151.
     */
    private BaseError validateTopUpAmount(TopUpInfo options, long topUpAmount) {
        // Both limits come from Money values, so the minimum and maximum of the TopUpInfo must be
        // non-null.
        Money amount = options.getMinimum();
        Money threshold = options.getMaximum();
        BaseError localError = amountValidator.validateAmount(topUpAmount,
                amount.getAmount(), threshold.getAmount());
        if (localError != null) {
            return localError;
        }
        return null;
    }

    /**
     * Three checks run in order. The threshold is checked against the amount limits (110, wrapping
     * the cause), then the amount against the balance thresholds (111), then a threshold below the
     * amount gives 109. With limits 100..5000, thresholds 0..2000, amount 1000 and threshold 500,
     * the first two pass and 500 < 1000 gives 109.
     */
    BaseError validateRange(AutoloadSettings autoloadConfig,
                            long autoloadAmount, long thresholdAmount) {
        BaseError localError = amountValidator.validateAmount(
                thresholdAmount,
                autoloadConfig.getLimits().getMinAmount(),
                autoloadConfig.getLimits().getMaxAmount());
        if (localError != null) {
            return new ServiceError(110,
                    localError);
        }

        localError = amountValidator.validateAmount(
                autoloadAmount,
                autoloadConfig.getThresholds().getMinBalance(),
                autoloadConfig.getThresholds().getMaxBalance());

        if (localError != null) {
            return new ServiceError(111,
                    localError);
        }

        if (thresholdAmount < autoloadAmount) {
            return new ServiceError(109,
                    null);
        }

        // localError is null at this point, so a passing request returns null.
        return localError;
    }

    /**
     * Validates only the payment method for a chosen autoload. The config must exist (196), the
     * payment data must be new-card or Token2 (197), and the autoload must be active. The zero
     * amount skips the range check.
     */
    public BaseError validateCashOption(String paymentCardId, AccountContext accountContext, TopUpInfo internalData, PaymentData paymentField) {
        AutoloadSettings autoloadConfig = internalData.getAutoloadConfig();
        if (autoloadConfig == null) {
            return new PurchaseError(PurchaseError.ERROR_CODE_196);
        }
        if (paymentField instanceof NewCardPaymentData || paymentField instanceof Token2) {
            return validateByOption(accountContext.getAccountId(), paymentCardId,
                    autoloadConfig, 0L);
        }
        return new PurchaseError(PurchaseError.ERROR_CODE_197);
    }

    public BaseError validate(AccountContext accountContext,
                              TopUpInfo internalData,
                              TopUpOptions paymentTarget,
                              long topUpAmount,
                              PaymentData paymentField) {

        // The threshold and the id select the case. With a threshold and a null id, the request
        // goes to validateAutoload, where topUpAmount is checked as the threshold and the target's
        // threshold as the amount.
        final Long autoloadAmount = paymentTarget.getAutoloadThreshold();
        final String paymentCardId = paymentTarget.getAutoloadId();

        final boolean hasAutoload = OptionsFactoryHelper.hasValue(autoloadAmount);
        final boolean hasTopUp = OptionsFactoryHelper.hasText(paymentCardId);

        // Setting both a threshold and an id is rejected with 198 before the config is read.
        if (hasAutoload && hasTopUp) {
            return new PurchaseError(PurchaseError.ERROR_CODE_198);
        }

        AutoloadSettings autoloadConfig = internalData.getAutoloadConfig();
        // The config and payment-type checks apply only when an autoload is involved; a plain
        // top-up skips them, even with a null config.
        if (hasAutoload || hasTopUp) {
            if (autoloadConfig == null) {
                return new PurchaseError(PurchaseError.ERROR_CODE_196);
            }
            if (!(paymentField instanceof NewCardPaymentData ||
                    paymentField instanceof Token2)) {
                return new PurchaseError(PurchaseError.ERROR_CODE_197);
            }
        }

        final String username = accountContext.getAccountId();
        if (hasAutoload) {
            return validateAutoload(username, autoloadConfig,
                    autoloadAmount, topUpAmount);
        } else if (hasTopUp) {
            return validateByOption(username, paymentCardId,
                    autoloadConfig, topUpAmount);
        }
        // With neither a threshold nor an id, only the TopUpInfo minimum and maximum apply.
        return validateTopUpAmount(internalData, topUpAmount);
    }
}
