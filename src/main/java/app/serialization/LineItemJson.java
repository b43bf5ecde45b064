/*
 * Serializes one cart item as its product, quantity and subtotal, handing the product to
 * ProductJson and the amount to AmountJson.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import app.ticket2.AmountJson;
import com.belsavik.justride.sdk.models.purchase.CartItem;

public abstract class LineItemJson {

    public static final JSONObject toJson(CartItem lineItem) {
        try {
            final JSONObject data = new JSONObject();
            data.put("product", ProductJson.toJson(lineItem.getProduct()));
            // Quantity is unboxed with intValue, so a cart item must carry a non-null quantity;
            // the JSON always receives a plain int.
            data.put("quantity", lineItem.getQuantity().intValue());
            data.put("subTotal", AmountJson.toJson(lineItem.getSubTotal()));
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
