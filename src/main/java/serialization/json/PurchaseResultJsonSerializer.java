/*
 * Writes a CardDetails into a four-key JSON object: result from getCardToken, purchasedId from
 * getLastFourDigits, merchantReference from getBrand, and balance from getBillingAddress, which
 * returns a Money.
 */
package serialization.json;

import app.payment.model.CardDetails;

import kotlin.jvm.internal.Intrinsics;

import json.AmountJsonKt;

import app.model3.Money;

import org.json.JSONObject;

public abstract class PurchaseResultJsonSerializer {
  public static final JSONObject toJson(CardDetails cardDetails) {
    try {
      Intrinsics.checkNotNullParameter(cardDetails, "<this>");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("result", cardDetails.getCardToken());
      jsonObject.put("purchasedId", cardDetails.getLastFourDigits());
      jsonObject.put("merchantReference", cardDetails.getBrand());
      Money billingAddress = cardDetails.getBillingAddress();
      // The balance key is optional: when getBillingAddress is null the key is absent, because put
      // with null removes it.
      jsonObject.put("balance", billingAddress != null ? AmountJsonKt.toJson(billingAddress) : null);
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
