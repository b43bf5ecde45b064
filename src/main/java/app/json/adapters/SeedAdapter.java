package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Bundle2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for mapping a {@link Bundle2} object
 * to a JSON object and vice versa.
 */
public class SeedAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    SeedAdapter(JsonHelper converter) {
        // encode casts to Bundle2, so this converter must only receive Bundle2 instances.
        super(Bundle2.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Bundle2}
     * @return              the JSON object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((Bundle2) object);
    }

    /**
     * Map the JSON object to a {@link Bundle2} object.
     * 
     * @param object            the JSON object
     * @return             the {@link Bundle2} object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected Bundle2 decode(JSONObject object) throws JSONException {
        final Bundle2 ret = new Bundle2();

        // "starts" goes through setPriority and "seed" through setTasks as a list of Integers.
        ret.setPriority(converter.getInteger(object, "starts"));
        ret.setTasks(converter.getList(object, "seed", Integer.class));

        return ret;
    }

    /**
     * Map the {@link Bundle2} object to a JSON object.
     * 
     * @param obj           the {@link Bundle2} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final Bundle2 obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // toJson writes the same getters under the same keys, so a Bundle2 decodes back into the
        // same fields.
        converter.putInteger(data, "starts", obj.getPriority());
        converter.putList(data, "seed", obj.getTasks());

        return data;
    }
}
