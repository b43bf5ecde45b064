package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.SessionConfig;
import app.ticket.SyncRecord;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link SyncRecord} object to JSON 
 * and vice versa.
 */
public class ProductActivationAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    ProductActivationAdapter(JsonHelper converter) {
        // encode casts to SyncRecord, so this converter must only receive that type.
        super(SyncRecord.class);
        this.converter = converter;
    }

    /* (non-Javadoc)
     * @see app.json5.JsonConverter#encode(java.lang.Object)
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((SyncRecord) object);
    }

    /* (non-Javadoc)
     * @see app.json5.JsonConverter#decode(org.json.JSONObject)
     */
    @Override
    protected SyncRecord decode(JSONObject object) 
                    throws JSONException {
        // The whole incoming object is handed to the record as its third argument, so keys other
        // than "id" and "activationDetails" are kept for encoding.
        return new SyncRecord(
            converter.getString(object, "id"), 
            converter.getObject(object, "activationDetails", 
                SessionConfig.class
            ), 
            object
        );
    }

    /**
     * Map the {@link SyncRecord} object to a JSON object.
     * 
     * @param obj           the {@link SyncRecord} object
     * @return         the raw JSON object kept by the record
     */
    protected JSONObject toJson(final SyncRecord obj) {
        // Output comes from getRaw, not from the id or activation details, so encoding reflects
        // what the record holds as raw JSON.
        return obj.getRaw();
    }
}
