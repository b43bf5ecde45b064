/*
 * Serializes a Money value into a JSON object with two keys, "amount" and "currencyCode", taken
 * straight from its getters.
 */
package json;

import kotlin.jvm.internal.Intrinsics;

import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AmountJsonKt {

    public static final JSONObject toJson(final Money amount) throws JSONException {
        Intrinsics.checkNotNullParameter(amount, "<this>");
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("amount", amount.getAmount());
        jSONObject.put("currencyCode", amount.getCurrencyCode());
        return jSONObject;
    }
}
