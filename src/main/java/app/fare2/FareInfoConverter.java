/*
 * Maps one VersionedFareBlock to a JSON object with "effectiveDate", "enabledForRetailSdk" and
 * "fareBlockIds", and back again, through the shared JsonHelper. Block ids are read as Integer, so
 * the list in a decoded block holds Integers.
 */
package app.fare2;

import org.json.JSONException;
import org.json.JSONObject;

import app.fare.model.VersionedFareBlock;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

public class FareInfoConverter extends JsonConverter {
    private final JsonHelper jsonHelper;

    public FareInfoConverter(JsonHelper jsonHelper2) {
        // encode casts to VersionedFareBlock, so only that type may be passed to it.
        super(VersionedFareBlock.class);
        this.jsonHelper = jsonHelper2;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((VersionedFareBlock) obj);
    }

    @Override
    protected VersionedFareBlock decode(JSONObject jSONObject) throws JSONException {
        // A missing "enabledForRetailSdk" reads as false.
        return new VersionedFareBlock(this.jsonHelper.getDate(jSONObject, "effectiveDate"), Boolean.TRUE.equals(this.jsonHelper.getBoolean(jSONObject, "enabledForRetailSdk")), this.jsonHelper.getList(jSONObject, "fareBlockIds", Integer.class));
    }

    protected JSONObject toJson(VersionedFareBlock versionedFareBlock) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        this.jsonHelper.putDate(jSONObject, "effectiveDate", versionedFareBlock.getEffectiveDate());
        // The flag comes from a primitive getter, so the value passed here is never null; false is
        // handed over just like true.
        this.jsonHelper.putBoolean(jSONObject, "enabledForRetailSdk", versionedFareBlock.isEnabledForRetailSdk());
        this.jsonHelper.putList(jSONObject, "fareBlockIds", versionedFareBlock.getFareBlockIds());
        return jSONObject;
    }
}
