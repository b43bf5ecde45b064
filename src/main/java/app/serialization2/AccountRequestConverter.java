/*
 * Converter for a body with a single key: serialize reads getAccountId and deserialize calls
 * setAccountId, both through the username key, so a round trip keeps the value.
 */
package app.serialization2;

import org.json.JSONObject;

import api.AccountRequest;
import app.json5.JsonHelper;
import app.network.BaseItem;
import app.serialization.BaseJsonAdapter;

/**
 * Maps the password reset body to "username": the account id field holds the user name.
 */
public class AccountRequestConverter extends BaseJsonAdapter {
    private final JsonHelper jsonHelper;

    AccountRequestConverter(JsonHelper jsonHelper) {
        super(jsonHelper, AccountRequest.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject serialize(BaseItem item) {
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "username", ((AccountRequest) item).getAccountId());
        return json;
    }

    @Override
    protected AccountRequest deserialize(JSONObject json) {
        // Creates an empty request and fills it through the setter, because only this one field is
        // mapped.
        AccountRequest request = new AccountRequest();

        request.setAccountId(jsonHelper.getString(json, "username"));
        return request;
    }
}
