/*
 * Converts LoginRequest to a two-key JSON object for BaseJsonAdapter and back, filling a fresh
 * request through its setters on the way in.
 */
package app.serialization2;

import org.json.JSONObject;

import app.auth.LoginRequest;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

/**
 * Maps a LoginRequest to "username" and "password".
 */
public class LoginRequestConverter extends BaseJsonAdapter {
    private final JsonHelper jsonHelper;

    LoginRequestConverter(JsonHelper jsonHelper) {
        super(jsonHelper, LoginRequest.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        LoginRequest request = (LoginRequest) item;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "username", request.getUsername());
        // The password is put into the object exactly as the request holds it; this converter
        // applies no transformation to either value.
        jsonHelper.putString(json, "password", request.getPassword());
        return json;
    }

    @Override
    protected LoginRequest deserialize(JSONObject json) {
        LoginRequest request = new LoginRequest();

        request.setUsername(jsonHelper.getString(json, "username"));
        request.setPassword(jsonHelper.getString(json, "password"));
        return request;
    }
}
