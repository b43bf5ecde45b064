/*
 * Template for broker-response converters. On decode, the subclass first builds the response from
 * its own fields, and then the shared tokenInfo and errors are set on it. On encode, the subclass
 * writes its fields into a new object, and then the same two envelope keys are added. Subclasses
 * only ever see their own keys.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.ErrorEntry;
import app.model.TokenInfo;
import app.network.BrokerResponse;

/**
 * Converter base for broker responses: subclasses map their own fields, and this class maps the
 * envelope, "tokenInfo" and "errors", that every response may carry.
 */
public abstract class BaseIdAdapter extends JsonConverter {

    private final JsonHelper jsonHelper;

    protected BaseIdAdapter(JsonHelper jsonHelper, Class type) {
        super(type);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected Object decode(JSONObject json) throws JSONException {
        // The subclass object is created first so that the envelope setters have a target; any
        // tokenInfo or errors a subclass set itself are overwritten here.
        BrokerResponse response = deserialize(json);
        response.setTokenInfo(jsonHelper.getObject(json, "tokenInfo", TokenInfo.class));
        response.setErrors(jsonHelper.getList(json, "errors", ErrorEntry.class));
        return response;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        // Throws ClassCastException if the object is not a BrokerResponse.
        BrokerResponse response = (BrokerResponse) object;
        JSONObject json = serialize(response);
        jsonHelper.putObject(json, "tokenInfo", response.getTokenInfo());
        jsonHelper.putList(json, "errors", response.getErrors());
        return json;
    }

    protected abstract JSONObject serialize(BrokerResponse item) throws JSONException;

    protected abstract BrokerResponse deserialize(JSONObject json) throws JSONException;
}
