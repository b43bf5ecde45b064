/*
 * Turns FareData into a JSON object and back through the shared JsonHelper. encode casts its
 * argument and hands it to toJson, which writes the two parts with putObject and putList. decode
 * reads them back by their types. The keys in toJson and decode must match, or a written FareData
 * reads back with a part missing.
 */
package app.fare2;

import org.json.JSONException;
import org.json.JSONObject;

import app.fare.model.DeviceFareBlocks;
import app.fare.model.FareData;
import app.fare.model.VersionedFareBlocks;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

public class FareDataConverter extends JsonConverter {
    private final JsonHelper jsonHelper;

    public FareDataConverter(JsonHelper jsonHelper2) {
        // encode casts to FareData, so only FareData instances may reach it.
        super(FareData.class);
        this.jsonHelper = jsonHelper2;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((FareData) obj);
    }

    @Override
    protected FareData decode(JSONObject jSONObject) throws JSONException {
        // Each part is read with its own converter: VersionedFareBlocksConverter and
        // DeviceFareConverter.
        return new FareData((VersionedFareBlocks) this.jsonHelper.getObject(jSONObject, "versionedFareBlocks", VersionedFareBlocks.class), this.jsonHelper.getList(jSONObject, "deviceFareBlocks", DeviceFareBlocks.class));
    }

    /**
     * "versionedFareBlocks" is written as one nested object and "deviceFareBlocks" as a list,
     * under the same key names that decode reads.
     */
    protected JSONObject toJson(FareData fareData) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        this.jsonHelper.putObject(jSONObject, "versionedFareBlocks", fareData.getVersionedFareBlocks());
        this.jsonHelper.putList(jSONObject, "deviceFareBlocks", fareData.getDeviceFareBlocks());
        return jSONObject;
    }
}
