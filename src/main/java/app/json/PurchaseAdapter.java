/*
 * Reads and writes one OrderItem as three keys through the shared JsonHelper: the product id and
 * quantity as numbers and the name as a string. decode and writeOrderItem use the same keys, so an
 * item round-trips field for field. Neither method declares JSONException.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.order.OrderItem;

import org.json.JSONObject;

/**
 * Converts OrderItem, one product of a journey's "orderItems", as "productId", "name" and
 * "quantity".
 */
public class PurchaseAdapter extends JsonConverter {
    private final JsonHelper helper;

    PurchaseAdapter(JsonHelper jsonHelper) {
        super(OrderItem.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object item) {
        return writeOrderItem((OrderItem) item);
    }

    @Override
    protected OrderItem decode(JSONObject j) {
        // The argument order is productId, name, quantity.
        return new OrderItem(this.helper.getNumber(j, "productId"), this.helper.getString(j, "name"), this.helper.getNumber(j, "quantity"));
    }

    protected JSONObject writeOrderItem(OrderItem item) {
        JSONObject json = new JSONObject();
        this.helper.putNumber(json, "productId", item.getProductId());
        this.helper.putString(json, "name", item.getName());
        this.helper.putNumber(json, "quantity", item.getQuantity());
        return json;
    }
}
