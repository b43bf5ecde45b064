/*
 * Writes an SvaPayment's balance, as nested amount JSON, and its health status into a two-key JSON
 * object; a null balance makes Intrinsics throw before anything is returned.
 */
package serialization.json;

import kotlin.jvm.internal.Intrinsics;

import json.AmountJsonKt;

import app.model3.Money;

import org.json.JSONObject;

import app.payment.model.SvaPayment;

public abstract class BalanceJsonSerializer {
  public static final JSONObject toJson(SvaPayment svaPayment) {
    try {
      Intrinsics.checkNotNullParameter(svaPayment, "<this>");
      JSONObject jsonObject = new JSONObject();
      Money balance = svaPayment.getBalance();
      Intrinsics.checkNotNullExpressionValue(balance, "getBalance(...)");
      jsonObject.put("balance", AmountJsonKt.toJson(balance));
      jsonObject.put("healthStatus", svaPayment.getHealthStatus());
      return jsonObject;
    } catch (Throwable throwable) {
      // Any failure, JSONException included, propagates as thrown rather than wrapped.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the checked exceptions of JSONObject.put without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
