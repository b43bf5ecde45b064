package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Barcode;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Barcode} 
 * object to JSON and vice versa.
 */
public class BarcodeInfoAdapter extends JsonConverter {
    
    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    BarcodeInfoAdapter(JsonHelper converter) {
        super(Barcode.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Barcode}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((Barcode) object);
    }

    /**
     * Map the JSON object to a {@link Barcode} object.
     * 
     * @param object            the JSON object
     * @return             the {@link Barcode} object
     */
    @Override
    protected Barcode decode(JSONObject object) {
        // Constructor order is name, symbology, dynamic. Name and symbology are both strings, so
        // swapping them still compiles. An absent or null "dynamic" becomes false.
        return new Barcode(
            converter.getString(object, "name"),
            converter.getString(object, "symbology"),
            Boolean.TRUE.equals(
                converter.getBoolean(object, "dynamic")
            )
        );
    }

    /**
     * Map the {@link Barcode} object to a JSON object.
     * 
     * @param obj           the {@link Barcode} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final Barcode obj) {
        final JSONObject data = new JSONObject();

        // These keys must match those read in decode for the round trip to hold.
        converter.putString(data, "name", obj.getName());
        converter.putString(data, "symbology", obj.getSymbology());
        converter.putBoolean(data, "dynamic", obj.isDynamic());

        return data;
    }
}
