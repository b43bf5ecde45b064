package serialization.json;

import app.payment.model.PaymentCard;

import kotlin.jvm.internal.Intrinsics;

import json.AmountJsonKt;

import money.Amount;

import org.json.JSONObject;

public abstract class AutoloadJsonSerializer {
  public static final JSONObject toJson(PaymentCard paymentCard) {
    try {
      Intrinsics.checkNotNullParameter(paymentCard, "<this>");
      JSONObject jsonObject = new JSONObject();
      // JSONObject.put with a null value removes the key, so null getters leave their keys out of
      // the result.
      jsonObject.put("svaAutoloadId", paymentCard.getCardId());
      Amount availableCredit = paymentCard.getAvailableCredit();
      Intrinsics.checkNotNullExpressionValue(availableCredit, "getThreshold(...)");
      jsonObject.put("threshold", AmountJsonKt.toJson(availableCredit));
      Amount balance = paymentCard.getBalance();
      Intrinsics.checkNotNullExpressionValue(balance, "getAmount(...)");
      jsonObject.put("amount", AmountJsonKt.toJson(balance));
      jsonObject.put("status", paymentCard.getStatus());
      jsonObject.put("createdAt", paymentCard.getExpiryDate());
      jsonObject.put("deactivationReason", paymentCard.getDeactivationReason());
      jsonObject.put("deactivatedAt", paymentCard.getDeactivatedDate());
      return jsonObject;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
