package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import dto.PassRecord;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link PassRecord}, a pass with its barcode, to JSON and vice versa.
 */
public class PassengerAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    PassengerAdapter(JsonHelper converter) {
        // encode casts to PassRecord, so this converter must only receive PassRecord instances.
        super(PassRecord.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) {
        return toJson((PassRecord) object);
    }

    @Override
    protected PassRecord decode(JSONObject object) {
        return new PassRecord(
            converter.getString(object, "id"),
            converter.getString(object, "barcode"),
            converter.getString(object, "travelEligibility"),
            converter.getLong(object, "version")
        );
    }

    protected JSONObject toJson(final PassRecord obj) {
        final JSONObject data = new JSONObject();

        converter.putString(data, "id", obj.getId());
        converter.putString(data, "barcode", obj.getBarcode());
        converter.putString(data, "travelEligibility", obj.getTravelEligibility());
        converter.putLong(data, "version", obj.getVersion());

        return data;
    }
}
