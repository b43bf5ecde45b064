/*
 * Converter for AccountData that extends JsonConverter directly, so no envelope keys are added.
 * Decode reads accountId, the selectedToken object and the tokens list of TicketData through
 * JsonHelper, and encode writes the same three keys.
 */
package app.serialization2;

import java.util.ArrayList;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import dto.AccountData;
import dto.TicketData;

/**
 * The account's tokens from the eta API: "accountId", "selectedToken" and "tokens" (a missing
 * "tokens" reads as an empty list).
 */
public class AccountDataConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    AccountDataConverter(JsonHelper jsonHelper) {
        super(AccountData.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected AccountData decode(JSONObject json) {
        // The fourth getList argument supplies an empty ArrayList as the value when tokens is
        // missing, so the token list is not left absent in that case.
        return new AccountData(
                jsonHelper.getString(json, "accountId"),
                jsonHelper.getObject(json, "selectedToken", TicketData.class),
                jsonHelper.getList(json, "tokens", TicketData.class, new ArrayList<>()));
    }

    /**
     * Writes the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        AccountData data = (AccountData) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "accountId", data.getAccountId());
        jsonHelper.putObject(json, "selectedToken", data.getSelectedToken());
        // Writes the list as given; a null list is left to putList.
        jsonHelper.putList(json, "tokens", data.getTokens());
        return json;
    }
}
