package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.account.response.PasswordResponse;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

/**
 * PasswordResponse has no fields of its own; the base adapter maps the envelope.
 */
public class PasswordResponseConverter extends BaseIdAdapter {

    PasswordResponseConverter(JsonHelper jsonHelper) {
        super(jsonHelper, PasswordResponse.class);
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        return new JSONObject();
    }

    @Override
    protected PasswordResponse deserialize(JSONObject json) {
        return new PasswordResponse();
    }
}
