/*
 * Converter for the account creation reply: the three string fields are written and read here, and
 * BaseIdAdapter adds tokenInfo and errors around them.
 */
package app.serialization2;

import org.json.JSONObject;

import app.dto.AccountCreateResponse;
import app.json5.JsonHelper;
import app.network.BrokerResponse;
import app.serialization.BaseIdAdapter;

/**
 * Maps an account creation reply: "username", "accountId" and "emailAddress".
 */
public class AccountCreateResponseConverter extends BaseIdAdapter {
    private final JsonHelper jsonHelper;

    AccountCreateResponseConverter(JsonHelper jsonHelper) {
        super(jsonHelper, AccountCreateResponse.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        AccountCreateResponse response = (AccountCreateResponse) item;
        // Only this class's own keys go into this object; the base encode adds the envelope keys
        // afterwards.
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "username", response.getUsername());
        jsonHelper.putString(json, "accountId", response.getAccountId());
        jsonHelper.putString(json, "emailAddress", response.getEmailAddress());
        return json;
    }

    @Override
    protected AccountCreateResponse deserialize(JSONObject json) {
        // Arguments must follow the AccountCreateResponse constructor order (username, account id,
        // email address); all three are strings, so a swap would raise no error.
        return new AccountCreateResponse(jsonHelper.getString(json, "username"),
                jsonHelper.getString(json, "accountId"),
                jsonHelper.getString(json, "emailAddress"));
    }
}
