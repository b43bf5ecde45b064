/*
 * Converts RestrictionRecord to and from a flat JSON object of seven keys. decode passes them to
 * the record's constructor, and encode writes them back from the getters under the same names.
 */
package app.serialization2;

import org.json.JSONObject;

import app.api.RestrictionRecord;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

/**
 * A product restriction in the broker's list. name and displayName are required; the other
 * fields default to 0 or false, as the plugin's own parser has them.
 */
public class RestrictionRecordConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    RestrictionRecordConverter(JsonHelper jsonHelper) {
        super(RestrictionRecord.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected RestrictionRecord decode(JSONObject json) {
        // Example: an object holding only name and displayName decodes to id 0, duration 0 and
        // both flags false. Description is whatever getString gives for the absent key.
        return new RestrictionRecord(
                jsonHelper.getInt(json, "productRestrictionId", 0),
                jsonHelper.getRequiredString(json, "name"),
                jsonHelper.getRequiredString(json, "displayName"),
                jsonHelper.getString(json, "description"),
                jsonHelper.getInt(json, "entitlementDurationDays", 0),
                Boolean.TRUE.equals(jsonHelper.getBoolean(json, "proofRequired")),
                Boolean.TRUE.equals(jsonHelper.getBoolean(json, "selfServiceSignUpPermitted")));
    }

    /**
     * Writes the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        RestrictionRecord record = (RestrictionRecord) object;
        JSONObject json = new JSONObject();

        // encode writes the same seven keys decode reads. The two ints go through putInt and the
        // two flags through putBoolean, matching the reads.
        jsonHelper.putInt(json, "productRestrictionId", record.getProductRestrictionId());
        jsonHelper.putString(json, "name", record.getName());
        jsonHelper.putString(json, "displayName", record.getDisplayName());
        jsonHelper.putString(json, "description", record.getDescription());
        jsonHelper.putInt(json, "entitlementDurationDays", record.getEntitlementDurationDays());
        jsonHelper.putBoolean(json, "proofRequired", record.isProofRequired());
        jsonHelper.putBoolean(json, "selfServiceSignUpPermitted", record.isSelfServiceSignUpPermitted());
        return json;
    }
}
