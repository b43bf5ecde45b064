/*
 * Converter for AccountRecord: decode passes three strings and two dates from JsonHelper into the
 * record's constructor, and encode writes them back under the same keys. Dates go through the
 * getDate and putDate pair.
 */
package app.serialization2;

import org.json.JSONObject;

import app.dto.AccountRecord;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

/**
 * A validity period of a token from the eta API: "name", "code", "type", and "startDate" and
 * "endDate" as ISO timestamps.
 */
public class AccountRecordConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    AccountRecordConverter(JsonHelper jsonHelper) {
        super(AccountRecord.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected AccountRecord decode(JSONObject json) {
        // Arguments follow the constructor order (name, code, type, start, end); swapping the two
        // dates would silently invert the period.
        return new AccountRecord(
                jsonHelper.getString(json, "name"),
                jsonHelper.getString(json, "code"),
                jsonHelper.getString(json, "type"),
                jsonHelper.getDate(json, "startDate"),
                jsonHelper.getDate(json, "endDate"));
    }

    /**
     * Writes the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        AccountRecord record = (AccountRecord) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "name", record.getName());
        jsonHelper.putString(json, "code", record.getCode());
        jsonHelper.putString(json, "type", record.getType());
        // Uses putDate so that the value is written in the form getDate reads back on decode.
        jsonHelper.putDate(json, "startDate", record.getStartDate());
        jsonHelper.putDate(json, "endDate", record.getEndDate());
        return json;
    }
}
