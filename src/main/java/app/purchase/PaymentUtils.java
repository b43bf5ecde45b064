/*
 * Static helpers for the purchase code. Most of them return null when an optional part is missing
 * (no session, no effective date, empty list). A null argument throws instead.
 */
package app.purchase;

import app.checkout.BookingDetails;
import app.util.StringUtils;
import app.auth.AuthState;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;

import java.util.List;

public abstract class PaymentUtils {

    public static String extractValue(AuthState value) {
        return (value.getSession() == null) ? null : value.getSession().getId();
    }

    static Long getTimeMillis(PurchaseOptions paymentTimestamp) {
        return (paymentTimestamp.getEffectivePurchaseDate() != null) ? paymentTimestamp.getEffectivePurchaseDate().getTime() : null;
    }

    public static String getFirstValue(List list) {
        // The list is raw, and its first element must be a BookingDetails, otherwise
        // ClassCastException.
        return (list.isEmpty()) ? null : ((BookingDetails) list.get(0)).getDescription();
    }

    public static String getTypeName(PaymentData paymentField) {
        // Every occurrence of "PaymentData" is removed from the simple class name, so
        // NewCardPaymentData gives "NewCard".
        return paymentField.getClass().getSimpleName().replace("PaymentData", "");
    }

    static boolean hasEmailOrIsVerified(AuthState authState, String email) {
        // Passes when either a non-empty email is given or the account is verified.
        return StringUtils.isNotEmpty(email) || authState.isVerified();
    }
}
