/*
 * Converter for the login reply: the three account strings map one to one, and the nested
 * ServerResponse is flattened. Its reason and device switch info are written beside the account
 * strings rather than under a key of their own. BaseIdAdapter then adds tokenInfo and errors
 * around these keys.
 */
package app.serialization2;

import org.json.JSONObject;

import app.auth.AuthenticationResponse;
import app.auth.DeviceSwitchInfo;
import app.auth.ServerResponse;
import app.json5.JsonHelper;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

/**
 * Maps a login reply: "username", "accountId", "emailAddress", and the server's verdict as "reason"
 * and "deviceSwitchInformation" on the same level.
 */
public class AuthenticationResponseConverter extends BaseIdAdapter {
    private final JsonHelper jsonHelper;

    AuthenticationResponseConverter(JsonHelper jsonHelper) {
        super(jsonHelper, AuthenticationResponse.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        AuthenticationResponse response = (AuthenticationResponse) item;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "username", response.getUsername());
        jsonHelper.putString(json, "accountId", response.getAccountId());
        jsonHelper.putString(json, "emailAddress", response.getEmailAddress());
        // Without a server response, both verdict keys are skipped, so the JSON then carries only
        // the account strings.
        if (response.getServerResponse() != null) {
            jsonHelper.putString(json, "reason", response.getServerResponse().getReason());
            jsonHelper.putObject(json, "deviceSwitchInformation", response.getServerResponse().getDeviceSwitchInfo());
        }
        return json;
    }

    @Override
    protected AuthenticationResponse deserialize(JSONObject json) {
        // A ServerResponse is always built on decode, even when reason and deviceSwitchInformation
        // are both missing, so a decoded response never has a null server response.
        ServerResponse serverResponse = new ServerResponse(jsonHelper.getString(json, "reason"),
                jsonHelper.getObject(json, "deviceSwitchInformation", DeviceSwitchInfo.class));
        // Arguments follow the constructor order: username, account id, email address, then the
        // server response.
        return new AuthenticationResponse(jsonHelper.getString(json, "username"),
                jsonHelper.getString(json, "accountId"),
                jsonHelper.getString(json, "emailAddress"),
                serverResponse);
    }
}
