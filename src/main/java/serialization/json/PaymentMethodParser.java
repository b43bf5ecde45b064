/*
 * Chooses a PaymentData parser by the keys the JSON holds. A token key wins even when fullPan is
 * also present, fullPan also needs cardExpiryDate, and any other shape gives null.
 */
package serialization.json;

import app.serialization.CardDetailsJson;
import app.serialization.TokenJsonParser;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.PaymentData;

public abstract class PaymentMethodParser {
  public static final PaymentData parsePaymentMethod(JSONObject jsonObject) throws JSONException {
    Intrinsics.checkNotNullParameter(jsonObject, "<this>");
    if (jsonObject.has("token")) {
      return TokenJsonParser.fromJson(jsonObject);
    }
    if (jsonObject.has("fullPan")) {
      if (jsonObject.has("cardExpiryDate")) {
        return CardDetailsJson.fromJson(jsonObject);
      }
      // A fullPan without cardExpiryDate yields null rather than an exception.
      return null;
    }
    return null;
  }
}
