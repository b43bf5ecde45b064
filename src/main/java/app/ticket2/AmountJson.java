package app.ticket2;

import app.model3.Money;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes a Money value into a JSON object with currency code and amount.
 */
public abstract class AmountJson {
    public static final JSONObject toJson(Money money) throws JSONException {
        Intrinsics.checkNotNullParameter(money, "<this>");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currencyCode", money.getCurrencyCode());
        Number mount = money.getAmount();
        Intrinsics.checkNotNullExpressionValue(mount, "getAmount(...)");
        // Only the integer part is written, because intValue drops any fraction: an amount of
        // 12.99 becomes 12.
        jsonObject.put("amount", mount.intValue());
        return jsonObject;
    }
}
