package app.topup;

import app.checkout.PaymentToken;
import app.core.BaseError;
import app.error.CodedError;
import app.error2.PurchaseError;
import app.payment.method.CardDetails;
import app.payment.method.PaymentField;
import app.payment.model.PaymentTarget;
import app.topup.model.AccountContext;
import app.topup.model.AutoloadConfig;
import app.topup.model.PurchaseAmount;
import app.topup.model.TopUpInfoInternal;

/**
 * Validates top-up and autoload requests. Card checks go through PaymentOptionsLookup and amount
 * checks go through AmountValidationErrors.
 */
public class TopUpValidator {

    private final AmountValidationErrors amountValidator;
    private final PaymentOptionsLookup optionsLookup;

    TopUpValidator(AmountValidationErrors amountValidator,
                   PaymentOptionsLookup optionsLookup) {
        this.amountValidator = amountValidator;
        this.optionsLookup = optionsLookup;
    }

    /**
     * The card must be active before any amount is checked. A zero amount skips the range check
     * entirely.
     */
    private BaseError validateByOption(String username, String paymentCardId,
                                       AutoloadConfig autoloadConfig, long relevantAmount) {
        BaseError localError = optionsLookup.findActivePaymentOption(username, paymentCardId);
        if (localError != null) {
            return localError;
        }
        // a zero amount needs no range check.
        if (relevantAmount == 0L) {
            return null;
        }
        // The amount is checked against the threshold range, not the amount range.
        return amountValidator.validateAmount(relevantAmount,
                autoloadConfig.getThresholdRange().getMinimum(),
                autoloadConfig.getThresholdRange().getMaximum());
    }

    /**
     * The card-list check must pass before the range check runs.
     */
    private BaseError validateAutoload(String username, AutoloadConfig autoloadConfig, long autoloadAmount, long thresholdAmount) {
        BaseError localError = optionsLookup.findAnyPaymentOption(username);
        if (localError != null) {
            return localError;
        }
        return validateRange(autoloadConfig, autoloadAmount, thresholdAmount);
    }

    /**
     * The lower limit is the primary amount's maximum and the upper limit is the secondary
     * amount's maximum. With 1000 and 10000, a top-up of 500 gives 151.
     */
    private BaseError validateTopUpAmount(TopUpInfoInternal options, long topUpAmount) {
        PurchaseAmount amount = options.getPrimaryAmount();
        PurchaseAmount threshold = options.getSecondaryAmount();
        BaseError localError = amountValidator.validateAmount(topUpAmount,
                amount.getMaximum(), threshold.getMaximum());
        if (localError != null) {
            return localError;
        }
        return null;
    }

    /**
     * A threshold failure is wrapped as 110 and an amount failure as 111. Threshold 1000 with
     * amount 2000, both in range, gives 109. Null means all checks passed.
     */
    BaseError validateRange(AutoloadConfig autoloadConfig,
                            long autoloadAmount, long thresholdAmount) {
        BaseError localError = amountValidator.validateAmount(
                thresholdAmount,
                autoloadConfig.getThresholdRange().getMinimum(),
                autoloadConfig.getThresholdRange().getMaximum());
        if (localError != null) {
            return new CodedError(110,
                    localError);
        }

        localError = amountValidator.validateAmount(
                autoloadAmount,
                autoloadConfig.getAmountRange().getMinimum(),
                autoloadConfig.getAmountRange().getMaximum());

        if (localError != null) {
            return new CodedError(111,
                    localError);
        }

        // Equal threshold and amount pass.
        if (thresholdAmount < autoloadAmount) {
            return new CodedError(109,
                    null);
        }

        return localError;
    }

    /**
     * Needs a config (otherwise 196) and card details or a token (otherwise 197). It passes 0, so
     * only the active-card check runs.
     */
    public BaseError validateCashOption(String paymentCardId, AccountContext accountContext, TopUpInfoInternal internalData, PaymentField paymentField) {
        AutoloadConfig autoloadConfig = internalData.getAutoloadConfig();
        if (autoloadConfig == null) {
            return new PurchaseError(PurchaseError.ERROR_CODE_196);
        }
        if (paymentField instanceof CardDetails || paymentField instanceof PaymentToken) {
            return validateByOption(accountContext.getAccountId(), paymentCardId,
                    autoloadConfig, 0L);
        }
        return new PurchaseError(PurchaseError.ERROR_CODE_197);
    }

    /**
     * An autoload amount and a top-up reference together give 198. If either is present, a config
     * and a card-details or token field are also required.
     */
    public BaseError validate(AccountContext accountContext,
                              TopUpInfoInternal internalData,
                              PaymentTarget paymentTarget,
                              long topUpAmount,
                              PaymentField paymentField) {

        final Long autoloadAmount = paymentTarget.getAutoloadAmount();
        final String paymentCardId = paymentTarget.getTopUpReference();

        final boolean hasAutoload = OptionsFactoryHelper.hasValue(autoloadAmount);
        final boolean hasTopUp = OptionsFactoryHelper.hasText(paymentCardId);

        if (hasAutoload && hasTopUp) {
            return new PurchaseError(PurchaseError.ERROR_CODE_198);
        }

        AutoloadConfig autoloadConfig = internalData.getAutoloadConfig();
        if (hasAutoload || hasTopUp) {
            if (autoloadConfig == null) {
                return new PurchaseError(PurchaseError.ERROR_CODE_196);
            }
            if (!(paymentField instanceof CardDetails ||
                    paymentField instanceof PaymentToken)) {
                return new PurchaseError(PurchaseError.ERROR_CODE_197);
            }
        }

        final String username = accountContext.getAccountId();
        if (hasAutoload) {
            // topUpAmount is used as the threshold for the autoload range checks.
            return validateAutoload(username, autoloadConfig,
                    autoloadAmount, topUpAmount);
        } else if (hasTopUp) {
            return validateByOption(username, paymentCardId,
                    autoloadConfig, topUpAmount);
        }
        // With neither autoload nor reference set, the config may be null and only the top-up
        // amount limits are checked.
        return validateTopUpAmount(internalData, topUpAmount);
    }
}
