/*
 * Static helpers for building top-up requests. Null checks decide whether a TopUpOptions targets
 * an autoload, and that decision yields the AUTOLOAD or TOPUP label. Two builders make a
 * Transaction and AutoloadParams from an AccountContext. TopUpValidator uses hasValue and hasText
 * to make the same decision.
 */
package app.topup;

import app.checkout.AuthMode;
import app.checkout.Payment;
import app.checkout.RiderDetails;
import app.checkout.Transaction;
import app.model2.PaymentMethod;
import app.model3.Money;
import app.payment.model.TopUpOptions;
import app.topup.model.AccountContext;
import app.topup.model.AutoloadParams;
import com.belsavik.justride.sdk.models.purchase.PaymentData;

public abstract class OptionsFactoryHelper {

    public static boolean isZero(long value) {
        return value == 0L;
    }

    /**
     * Only null counts as absent, so a threshold of 0 still counts as set.
     */
    static boolean hasValue(Long value) {
        return value != null;
    }

    /**
     * Only null counts as absent; an empty string still counts as present.
     */
    static boolean hasText(String value) {
        return value != null;
    }

    /**
     * Either a threshold or an autoload id is enough, and having both also gives true.
     */
    static boolean hasAutoloadOrTopUp(TopUpOptions paymentTarget) {
        boolean hasAutoload = hasValue(paymentTarget.getAutoloadThreshold());
        boolean hasTopUp = hasText(paymentTarget.getAutoloadId());
        return hasAutoload || hasTopUp;
    }

    public static boolean isAutoloadEnabled(PaymentData paymentField) {
        return false;
    }

    /**
     * For example, a threshold of 500 with no id gives "AUTOLOAD", and both null gives "TOPUP".
     */
    static String getPaymentMethodType(TopUpOptions paymentTarget) {
        if (hasAutoloadOrTopUp(paymentTarget)) {
            return "AUTOLOAD";
        } else {
            return "TOPUP";
        }
    }

    /**
     * The payment method is built from the account's payment type and account id. The account's
     * currency goes to RiderDetails separately from the total's.
     */
    static Transaction createPaymentOptions(Money total, Payment payment,
                            String reference, AccountContext accountContext, AuthMode authMode) {
        PaymentMethod paymentMethod = new PaymentMethod(accountContext.getPaymentType(), accountContext.getAccountId());
        RiderDetails checkoutPaymentMethod = new RiderDetails(paymentMethod,
                accountContext.getCurrency());
        return new Transaction(total, payment, reference, checkoutPaymentMethod, authMode);
    }

    static AutoloadParams createAutoloadOptions(AccountContext accountContext,
                                                TopUpOptions paymentTarget, String currencyCode, long initialBalance) {
        // Without a threshold there are no autoload params, so callers get null.
        Long autoloadAmount = paymentTarget.getAutoloadThreshold();
        if (!hasValue(autoloadAmount)) {
            return null;
        }
        // Both amounts are narrowed to int, so a value outside int range keeps only its low 32
        // bits; for example, 4294967396 becomes 100.
        Money autoloadAmountInfo = new Money(currencyCode, autoloadAmount.intValue());
        Money initialAmountInfo = new Money(currencyCode, (int) initialBalance);
        return new AutoloadParams(accountContext.getAccountId(), autoloadAmountInfo, initialAmountInfo);
    }

}
