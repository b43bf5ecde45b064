/*
 * Converts VersionedFareBlocks to and from a JSON object holding one key, "versionedFareBlocks",
 * whose value is a list of VersionedFareBlock entries. encode casts to the model and delegates to
 * toJson. decode reads the list back with the same key and element type, so the key string must
 * match in both methods.
 */
package app.fare2;

import org.json.JSONException;
import org.json.JSONObject;

import app.fare.model.VersionedFareBlock;
import app.fare.model.VersionedFareBlocks;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

public class VersionedFareBlocksConverter extends JsonConverter {
    private final JsonHelper jsonHelper;

    public VersionedFareBlocksConverter(JsonHelper jsonHelper2) {
        super(VersionedFareBlocks.class);
        this.jsonHelper = jsonHelper2;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((VersionedFareBlocks) obj);
    }

    @Override
    protected VersionedFareBlocks decode(JSONObject jSONObject) throws JSONException {
        return new VersionedFareBlocks(this.jsonHelper.getList(jSONObject, "versionedFareBlocks", VersionedFareBlock.class));
    }

    protected JSONObject toJson(VersionedFareBlocks versionedFareBlocks) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        this.jsonHelper.putList(jSONObject, "versionedFareBlocks", versionedFareBlocks.getVersionedFareBlocks());
        return jSONObject;
    }
}
