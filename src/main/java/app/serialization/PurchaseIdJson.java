/*
 * Wraps a purchase id in a JSON object with the single key purchaseId.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.PurchaseId;

public abstract class PurchaseIdJson {

    public static final JSONObject toJson(PurchaseId purchaseId) {
        try {
            final JSONObject data = new JSONObject();
            // A null id removes the key and leaves an empty object; a failed put reaches rethrow,
            // which throws the JSONException unchecked.
            data.put("purchaseId", purchaseId.getPurchaseId());
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
