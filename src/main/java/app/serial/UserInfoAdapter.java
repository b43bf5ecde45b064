/*
 * Writes Credentials as a JSON object with the keys username, accountId and emailAddress, and
 * reads them back. The superclass receives only Credentials.class; the JsonHelper is kept here for
 * toJson and decode.
 */
package app.serial;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import auth.Credentials;
import org.json.JSONObject;

/**
 * Converts Credentials objects to/from JSON.
 */
public class UserInfoAdapter extends JsonConverter {

    private final JsonHelper converter;

    public UserInfoAdapter(JsonHelper converter) {
        super(Credentials.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) {
        // Any object that is not a Credentials makes this cast throw ClassCastException.
        return this.toJson((Credentials) object);
    }

    @Override
    protected Credentials decode(JSONObject input) {
        // Reads each key as an optional string and passes them in the constructor order username,
        // accountId, emailAddress; the keys must stay in step with toJson.
        return new Credentials(
                this.converter.getOptionalString(input, "username"),
                this.converter.getOptionalString(input, "accountId"),
                this.converter.getOptionalString(input, "emailAddress")
        );
    }

    protected JSONObject toJson(Credentials credentials) {
        JSONObject output = new JSONObject();
        this.converter.putString(output, "username", credentials.getUsername());
        this.converter.putString(output, "accountId", credentials.getAccountId());
        this.converter.putString(output, "emailAddress", credentials.getEmailAddress());
        return output;
    }
}
