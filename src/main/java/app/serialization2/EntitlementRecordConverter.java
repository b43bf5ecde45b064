/*
 * Converts EntitlementRecord to and from a flat JSON object. decode reads ten keys straight into
 * the record's constructor, turning the two millisecond longs into Date through toDate. encode
 * writes the same ten keys back, turning the dates into longs through toMillis. Both helpers map
 * null to null, so a null value never becomes the epoch and a null Date never becomes zero.
 */
package app.serialization2;

import java.util.Date;

import org.json.JSONObject;

import app.api.EntitlementRecord;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

/**
 * An entitlement inside a broker reply. The dates are epoch milliseconds; id,
 * productRestrictionName and status are required, and a missing "enabled" reads as false.
 */
public class EntitlementRecordConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    EntitlementRecordConverter(JsonHelper jsonHelper) {
        super(EntitlementRecord.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected EntitlementRecord decode(JSONObject json) {
        // The argument order must match EntitlementRecord's constructor. id is read with no
        // fallback, while productRestrictionId falls back to 0.
        return new EntitlementRecord(
                jsonHelper.getInt(json, "id"),
                jsonHelper.getString(json, "proofId"),
                toDate(jsonHelper.getLong(json, "creationDateTime")),
                toDate(jsonHelper.getLong(json, "expirationDateTime")),
                Boolean.TRUE.equals(jsonHelper.getBoolean(json, "enabled")),
                jsonHelper.getRequiredString(json, "productRestrictionName"),
                jsonHelper.getInt(json, "productRestrictionId", 0),
                jsonHelper.getString(json, "displayName"),
                jsonHelper.getRequiredString(json, "status"),
                jsonHelper.getString(json, "displayStyle"));
    }

    /**
     * Writes the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) {
        EntitlementRecord record = (EntitlementRecord) object;
        JSONObject json = new JSONObject();

        jsonHelper.putInt(json, "id", record.getId());
        jsonHelper.putString(json, "proofId", record.getProofId());
        jsonHelper.putLong(json, "creationDateTime", toMillis(record.getCreationDateTime()));
        jsonHelper.putLong(json, "expirationDateTime", toMillis(record.getExpirationDateTime()));
        jsonHelper.putBoolean(json, "enabled", record.isEnabled());
        jsonHelper.putString(json, "productRestrictionName", record.getProductRestrictionName());
        jsonHelper.putInt(json, "productRestrictionId", record.getProductRestrictionId());
        jsonHelper.putString(json, "displayName", record.getDisplayName());
        jsonHelper.putString(json, "status", record.getStatus());
        jsonHelper.putString(json, "displayStyle", record.getDisplayStyle());
        return json;
    }

    /**
     * Example: 1000 gives a Date one second after the epoch. A null input stays null instead of
     * being unboxed, which would throw.
     */
    private static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    /**
     * The inverse of toDate, so a decoded date encodes back to the same millisecond count.
     */
    private static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }
}
