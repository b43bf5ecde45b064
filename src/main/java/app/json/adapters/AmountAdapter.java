package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Money} 
 * object to JSON and vice versa.
 */
public class AmountAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    AmountAdapter(JsonHelper converter) {
        // encode casts to Money, so this converter must only receive Money instances.
        super(Money.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Money}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((Money) object);
    }

    /**
     * Map the JSON object to a {@link Money} object.
     * 
     * @param object            the JSON object
     * @return             the {@link Money} object
     */
    @Override
    protected Money decode(JSONObject object) {
        // The constructor takes the currency code first, then the integer amount, which is the
        // reverse of the order toJson writes them.
        return new Money(
            converter.getString(object, "currencyCode"), 
            converter.getInteger(object, "amount")
        );
    }

    /**
     * Map the {@link Money} object to a JSON object.
     * 
     * @param obj           the {@link Money} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final Money obj) {
        final JSONObject data = new JSONObject();

        // Write order does not matter in a JSON object; only the key names must match decode.
        converter.putInteger(data, "amount", obj.getAmount());
        converter.putString(data, "currencyCode", obj.getCurrencyCode());

        return data;
    }
}
