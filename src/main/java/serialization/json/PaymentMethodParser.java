package serialization.json;

import app.serialization.CardDetailsJson;
import app.serialization.TokenJsonParser;

import g8.s_2;

import org.json.JSONException;
import org.json.JSONObject;

import payment.PaymentField;

public abstract class PaymentMethodParser {
  public static final PaymentField parsePaymentMethod(JSONObject jsonObject) throws JSONException {
    s_2.e(jsonObject, "<this>");
    // "token" wins. An object with both "token" and "fullPan" is parsed as a token.
    if (jsonObject.has("token")) {
      return TokenJsonParser.fromJson(jsonObject);
    }
    // "fullPan" without "cardExpiryDate", or neither key, yields null.
    if (jsonObject.has("fullPan")) {
      if (jsonObject.has("cardExpiryDate")) {
        return CardDetailsJson.fromJson(jsonObject);
      }
      return null;
    }
    return null;
  }
}
