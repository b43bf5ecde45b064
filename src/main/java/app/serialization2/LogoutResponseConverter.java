package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.response.LogoutResponse;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

/**
 * LogoutResponse has no fields of its own; the base adapter maps the envelope.
 */
public class LogoutResponseConverter extends BaseIdAdapter {

    LogoutResponseConverter(JsonHelper jsonHelper) {
        super(jsonHelper, LogoutResponse.class);
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        return new JSONObject();
    }

    @Override
    protected LogoutResponse deserialize(JSONObject json) {
        return new LogoutResponse();
    }
}
