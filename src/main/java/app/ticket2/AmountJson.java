/*
 * Builds an org.json object with currencyCode and amount keys from a Money value;
 * RefundAdjustmentJson and PurchaseJson nest it for every money field. A null money or a null
 * amount fails the Kotlin not-null checks, so no output is returned.
 */
package app.ticket2;

import app.model3.Money;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AmountJson {
    public static final JSONObject toJson(Money money) throws JSONException {
        Intrinsics.checkNotNullParameter(money, "<this>");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currencyCode", money.getCurrencyCode());
        Number mount = money.getAmount();
        Intrinsics.checkNotNullExpressionValue(mount, "getAmount(...)");
        // Money holds whole minor units (an Integer), so intValue writes the amount unchanged.
        jsonObject.put("amount", mount.intValue());
        return jsonObject;
    }
}
