/*
 * Converter for the account creation body. Serialize writes email and password as strings, and
 * deserialize reads the same two keys into a new AccountCreateBody, so a round trip keeps both
 * fields.
 */
package app.serialization2;

import org.json.JSONObject;

import app.dto.AccountCreateBody;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

/**
 * Maps an AccountCreateBody to "email" and "password".
 */
public class AccountCreateBodyConverter extends BaseJsonAdapter {
    private final JsonHelper jsonHelper;

    /**
     * Package-private, so only code in app.serialization2 can create it.
     */
    AccountCreateBodyConverter(JsonHelper jsonHelper) {
        super(jsonHelper, AccountCreateBody.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        AccountCreateBody body = (AccountCreateBody) item;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "email", body.getEmail());
        jsonHelper.putString(json, "password", body.getPassword());
        return json;
    }

    @Override
    protected AccountCreateBody deserialize(JSONObject json) {
        // Creates an empty body and fills it through setters, because AccountCreateBody is built
        // with no arguments.
        AccountCreateBody body = new AccountCreateBody();

        body.setEmail(jsonHelper.getString(json, "email"));
        body.setPassword(jsonHelper.getString(json, "password"));
        return body;
    }
}
