package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Range;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Range} 
 * object to JSON and vice versa.
 */
public class TransferAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    TransferAdapter(JsonHelper converter) {
        // encode casts to Range, so this converter must only receive Range instances.
        super(Range.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Range}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((Range) object);
    }

    /**
     * Map the JSON object to a {@link Range} object.
     * 
     * @param object            the JSON object
     * @return             the {@link Range} object
     */
    @Override
    protected Range decode(JSONObject object) {
        // Arguments go by position: the integer "ac", then the longs "ast" and "fat". The two
        // longs share a type, so swapping them compiles but exchanges the values.
        return new Range(
            converter.getInteger(object, "ac"), 
            converter.getLong(object, "ast"), 
            converter.getLong(object, "fat")
        );
    }

    /**
     * Map the {@link Range} object to a JSON object.
     * 
     * @param obj           the {@link Range} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final Range obj) {
        final JSONObject data = new JSONObject();
        
        // "ac", "ast" and "fat" pair with getIndex, getStart and getEnd, matching decode's order.
        converter.putInteger(data, "ac", obj.getIndex());
        converter.putLong(data, "ast", obj.getStart());
        converter.putLong(data, "fat", obj.getEnd());

        return data;
    }
}
