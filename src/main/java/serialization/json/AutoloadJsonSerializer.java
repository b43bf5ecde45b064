/*
 * Turns a PaymentCard into a JSON object holding its card id, two Money values as nested amount
 * JSON, its status and deactivation reason, and two optional dates as millis. Exceptions from put
 * or Intrinsics leave through sneakyThrow without being wrapped.
 */
package serialization.json;

import app.payment.model.PaymentCard;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import json.AmountJsonKt;
import json.JsonExtensionsKt;

import app.model3.Money;

import org.json.JSONObject;

public abstract class AutoloadJsonSerializer {
  public static final JSONObject toJson(PaymentCard paymentCard) {
    try {
      Intrinsics.checkNotNullParameter(paymentCard, "<this>");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("svaAutoloadId", paymentCard.getCardId());
      Money availableCredit = paymentCard.getAvailableCredit();
      Intrinsics.checkNotNullExpressionValue(availableCredit, "getThreshold(...)");
      // The threshold key is filled from getAvailableCredit, amount from getBalance, and createdAt
      // from getExpiryDate.
      jsonObject.put("threshold", AmountJsonKt.toJson(availableCredit));
      Money balance = paymentCard.getBalance();
      Intrinsics.checkNotNullExpressionValue(balance, "getAmount(...)");
      jsonObject.put("amount", AmountJsonKt.toJson(balance));
      jsonObject.put("status", paymentCard.getStatus());
      // A null date leaves the key out, because JSONObject.put removes a key when given null; the
      // same holds for deactivatedAt.
      Date createdAt = paymentCard.getExpiryDate();
      // Dates are written as epoch millis, like ExpiringPayloadJsonSerializer does.
      jsonObject.put("createdAt", createdAt != null ? JsonExtensionsKt.dateToMillis(createdAt) : null);
      jsonObject.put("deactivationReason", paymentCard.getDeactivationReason());
      Date deactivatedAt = paymentCard.getDeactivatedDate();
      jsonObject.put("deactivatedAt", deactivatedAt != null ? JsonExtensionsKt.dateToMillis(deactivatedAt) : null);
      return jsonObject;
    } catch (Throwable throwable) {
      // Whatever is thrown, checked or unchecked, reaches the caller as the same object.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
