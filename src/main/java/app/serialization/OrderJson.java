/*
 * Serializes an Order to JSON, mapping available products and line items through ProductJson and
 * LineItemJson, and mapping optional stations through StationJsonKt. It also provides a lookup of
 * an available product by its numeric id. A JSONException from any put is rethrown unchecked.
 */
package app.serialization;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.ticket2.AmountJson;
import app.station.json.StationJsonKt;
import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.Order;
import com.belsavik.justride.sdk.models.purchase.Product;

public abstract class OrderJson {

    public static final JSONObject toJson(Order order) {
        try {
            final JSONObject data = new JSONObject();
            data.put("orderId", order.getOrderId());
            // The list elements are untyped here, so each one is cast to Product inside the
            // lambda; an element of another type fails with ClassCastException.
            data.put("availableProducts", JsonExtensionsKt.mapToJsonArray(order.getAvailableProducts(), (it) -> productJson((Product) it)));
            data.put("totalPrice", AmountJson.toJson(order.getTotalPrice()));
            data.put("mayHaveTransactionFee", order.isMayHaveTransactionFee());
            data.put("lineItems", JsonExtensionsKt.mapToJsonArray(order.getLineItems(), (it) -> lineItemJson((CartItem) it)));
            data.put("unsupportedProductsCount", order.getUnsupportedProductsCount());
            // A missing station produces null, and org.json's put removes the key for a null
            // value, so the field is absent rather than null.
            data.put("originStation", order.getOriginStation() != null ? StationJsonKt.stationToJson(order.getOriginStation()) : null);
            data.put("destinationStation", order.getDestinationStation() != null ? StationJsonKt.stationToJson(order.getDestinationStation()) : null);
            data.put("multiLegJourneyId", order.getMultiLegJourneyId());
            data.put("previousTransferAgencyId", order.getPreviousTransferAgencyId());
            data.put("nextTransferAgencyId", order.getNextTransferAgencyId());
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    private static final JSONObject productJson(Product it) {
        return ProductJson.toJson(it);
    }

    // Returns the first available product with the given id, or null
    public static final Product findProductByNumber(Order order, int productNumber) {
        // Scans the list in order; the first product whose id matches wins, and products with a
        // null id are skipped instead of being unboxed. For example, with ids [3, null, 7] a
        // productNumber of 7 returns the third product, while a productNumber of 5 returns null.
        for (Object item : order.getAvailableProducts()) {
            final Product product = (Product) item;
            final Integer productId = product.getProductId();
            if (productId != null && productId.intValue() == productNumber) {
                return product;
            }
        }
        return null;
    }

    private static final JSONObject lineItemJson(CartItem it) {
        return LineItemJson.toJson(it);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
