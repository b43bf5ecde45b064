package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Adjustment;
import app.model3.Money;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Adjustment} 
 * object to JSON and vice versa.
 */
public class RefundAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    RefundAdapter(JsonHelper converter) {
        // encode casts to Adjustment, so this converter must only receive Adjustment instances.
        super(Adjustment.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Adjustment}
     * @return              the JSON object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((Adjustment) object);
    }

    /* (non-Javadoc)
     * @see app.json5.JsonConverter
     *      #decode(org.json.JSONObject)
     */
    @Override
    protected Adjustment decode(JSONObject object) throws JSONException {
        // "amount" is a nested object read as Money, the type AmountAdapter maps. "reason" is a
        // plain string.
        return new Adjustment(
            converter.getString(object, "reason"), 
            converter.getObject(object, "amount", Money.class)
        );
    }

    /**
     * Map the {@link Adjustment} object to a JSON object.
     * 
     * @param obj           the {@link Adjustment} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final Adjustment obj) throws JSONException {
        final JSONObject data = new JSONObject();

        converter.putString(data, "reason", obj.getReason());
        // Writes the amount as a nested object under the same key that decode reads.
        converter.putObject(data, "amount", obj.getAmount());

        return data;
    }
}
