/*
 * Turns a refund Adjustment into an org.json object holding its amount, nested through AmountJson,
 * and its reason; PurchaseJson calls it once per refund adjustment. Any Throwable, including the
 * checked JSONException, is rethrown unchanged through sneakyThrow, so callers see no throws
 * clause.
 */
package app.ticket2;

import app.model3.Adjustment;
import app.model3.Money;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class RefundAdjustmentJson {
    public static final JSONObject toJson(Adjustment adjustment) {
        try {
            Intrinsics.checkNotNullParameter(adjustment, "<this>");
            JSONObject jsonObject = new JSONObject();
            // A null amount throws here, before any key is written.
            Money mount = adjustment.getAmount();
            Intrinsics.checkNotNullExpressionValue(mount, "getAmount(...)");
            jsonObject.put("amount", AmountJson.toJson(mount));
            jsonObject.put("reason", adjustment.getReason());
            return jsonObject;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
