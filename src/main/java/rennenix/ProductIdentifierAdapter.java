/*
 * Converts DatePeriod objects to and from flat JSON objects holding three integers and one string.
 * decode needs all four keys and throws a NullPointerException on any that is missing. It then
 * unboxes the integers before calling the constructor, and toJson writes the values back under the
 * same keys.
 */
package rennenix;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.period.DatePeriod;

import java.util.Objects;

import org.json.JSONObject;

public class ProductIdentifierAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    ProductIdentifierAdapter(JsonHelper jsonHelper) {
        super(DatePeriod.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object object) {
        // Unlike the other converters, encode and decode here declare no JSONException.
        return toJson((DatePeriod) object);
    }

    @Override
    protected DatePeriod decode(JSONObject json) {
        Integer originId = jsonHelper.getInteger(json, "originId");
        Objects.requireNonNull(originId);
        int originIdPrimitive = originId.intValue();

        Integer destinationId = jsonHelper.getInteger(json, "destinationId");
        Objects.requireNonNull(destinationId);
        int destinationIdPrimitive = destinationId.intValue();

        Integer productId = jsonHelper.getInteger(json, "productId");
        Objects.requireNonNull(productId);
        int productIdPrimitive = productId.intValue();

        String productRef = jsonHelper.getString(json, "productRef");
        Objects.requireNonNull(productRef);

        // Arguments are passed in the order originId, destinationId, productId, productRef.
        return new DatePeriod(
                originIdPrimitive,
                destinationIdPrimitive,
                productIdPrimitive,
                productRef
        );
    }

    protected JSONObject toJson(DatePeriod productIdentifier) {
        JSONObject json = new JSONObject();

        // Keys map to getters as follows: originId from getMonth, destinationId from getYear,
        // productId from getSequence and productRef from getLabel.
        jsonHelper.putInt(json, "originId", productIdentifier.getMonth());

        jsonHelper.putInt(json, "destinationId", productIdentifier.getYear());

        jsonHelper.putInt(json, "productId", productIdentifier.getSequence());

        jsonHelper.putString(json, "productRef", productIdentifier.getLabel());

        return json;
    }
}
