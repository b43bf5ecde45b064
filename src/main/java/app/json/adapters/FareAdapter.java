package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Section;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Section} 
 * object to JSON and vice versa.
 */
public class FareAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    FareAdapter(JsonHelper converter) {
        // encode casts to Section, so this converter must only receive Section instances.
        super(Section.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Section}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((Section) object);
    }

    /**
     * Map the JSON object to a {@link Section} object.
     * 
     * @param object            the JSON object
     * @return             the {@link Section} object
     */
    @Override
    protected Section decode(JSONObject object) {
        final Section ret = new Section();

        // "size" is stored as rank, "fareType" as title, "name" as body and "strapline" as footer.
        // This adapter uses "strapline", whereas ProductAdapter uses "productStrapline".
        ret.setRank(converter.getInteger(object, "size"));
        ret.setTitle(converter.getString(object, "fareType"));
        ret.setBody(converter.getString(object, "name"));
        ret.setFooter(converter.getString(object, "strapline"));

        return ret;
    }

    /**
     * Map the {@link Section} object to a JSON object.
     * 
     * @param obj           the {@link Section} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final Section obj) {
        final JSONObject data = new JSONObject();
        
        // The key-to-getter pairs must match decode, or values land under the wrong key.
        converter.putInteger(data, "size", obj.getRank());
        converter.putString(data, "fareType", obj.getTitle());
        converter.putString(data, "name", obj.getBody());
        converter.putString(data, "strapline", obj.getFooter());

        return data;
    }
}
