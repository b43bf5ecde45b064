package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.MultiLeg;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link MultiLeg} 
 * object to JSON and vice versa.
 */
public class MultiLegAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    MultiLegAdapter(JsonHelper converter) {
        // encode casts to MultiLeg, so this converter must only receive that type.
        super(MultiLeg.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link MultiLeg}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((MultiLeg) object);
    }

    /**
     * Map the JSON object to a {@link MultiLeg} object.
     * 
     * @param object            the JSON object
     * @return             the {@link MultiLeg} object
     */
    @Override
    protected MultiLeg decode(JSONObject object) {
        // Three string arguments go by position: journey id, previous agency, next agency.
        // Swapping two still compiles but exchanges their values.
        return new MultiLeg(
            converter.getString(object, "multiLegJourneyId"), 
            converter.getString(object, "previousTransferAgencyId"), 
            converter.getString(object, "nextTransferAgencyId")
        );
    }

    /**
     * Map the {@link MultiLeg} object to a JSON object.
     * 
     * @param obj           the {@link MultiLeg} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final MultiLeg obj) {
        final JSONObject data = new JSONObject();

        // Keys must match decode exactly so each id returns to the same field.
        converter.putString(data, "multiLegJourneyId", 
            obj.getMultiLegJourneyId()
        );
        converter.putString(data, "previousTransferAgencyId", 
            obj.getPreviousTransferAgencyId()
        );
        converter.putString(data, "nextTransferAgencyId", 
            obj.getNextTransferAgencyId()
        );

        return data;
    }
}
