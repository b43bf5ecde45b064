package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.ValidityPeriod;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link ValidityPeriod} object
 * to JSON and vice versa.
 */
public class ValidityPeriodAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    ValidityPeriodAdapter(JsonHelper converter) {
        // encode casts to ValidityPeriod, so this converter must only receive that type.
        super(ValidityPeriod.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link ValidityPeriod}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((ValidityPeriod) object);
    }

    /**
     * Map the JSON object to a {@link ValidityPeriod} object.
     * 
     * @param object            the JSON object
     * @return             the {@link ValidityPeriod} object
     * 
     */
    @Override
    protected ValidityPeriod decode(JSONObject object) {
        final ValidityPeriod ret = new ValidityPeriod();

        // Both bounds are read as longs rather than ints, because an int would overflow for values
        // above 2,147,483,647.
        ret.setValidFrom(converter.getLong(object, 
            "validFromTimestamp"
        ));
        ret.setValidTo(converter.getLong(object, 
            "validToTimestamp"
        ));

        return ret;
    }

    /**
     * Map the {@link ValidityPeriod} object to a JSON object.
     * 
     * @param obj           the {@link ValidityPeriod} object
     * @return         the JSON object
     * 
     */
    protected JSONObject toJson(final ValidityPeriod obj) {
        final JSONObject data = new JSONObject();

        // These keys must match decode, since each bound is written and read under the same name.
        converter.putLong(data, 
            "validFromTimestamp", obj.getValidFrom()
        );
        converter.putLong(data, 
            "validToTimestamp", obj.getValidTo()
        );

        return data;
    }
}
