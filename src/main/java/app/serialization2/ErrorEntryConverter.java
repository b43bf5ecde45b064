/*
 * Converts ErrorEntry to and from a JSON object of three string fields. decode reads them in
 * constructor order, and encode writes them back from the getters.
 */
package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.ErrorEntry;

public class ErrorEntryConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    ErrorEntryConverter(JsonHelper jsonHelper) {
        super(ErrorEntry.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected ErrorEntry decode(JSONObject json) {
        // Arguments follow ErrorEntry's constructor order of domain, code and message. All three
        // are plain strings, so a reordering would compile and silently swap the values.
        return new ErrorEntry(jsonHelper.getString(json, "domain"), jsonHelper.getString(json, "code"), jsonHelper.getString(json, "message"));
    }

    /**
     * Writes "domain", "code" (a string) and "message", the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        ErrorEntry entry = (ErrorEntry) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "domain", entry.getDomain());
        jsonHelper.putString(json, "code", entry.getCode());
        jsonHelper.putString(json, "message", entry.getMessage());
        return json;
    }
}
