/*
 * Converter base for request bodies: decode and encode pass straight to the subclass's deserialize
 * and serialize, and no envelope keys are added.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.network.BaseItem;

/**
 * Converter base for the bodies sent to the broker (BaseItem); subclasses map their own fields.
 */
public abstract class BaseJsonAdapter extends JsonConverter {

    /**
     * The JsonHelper is not kept here, so each subclass stores its own.
     */
    protected BaseJsonAdapter(JsonHelper jsonHelper, Class type) {
        super(type);
    }

    @Override
    protected Object decode(JSONObject json) throws JSONException {
        return deserialize(json);
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        // Throws ClassCastException for any object that is not a BaseItem.
        return serialize((BaseItem) object);
    }

    protected abstract JSONObject serialize(BaseItem item) throws JSONException;

    protected abstract BaseItem deserialize(JSONObject json) throws JSONException;
}
