package app.serialization2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.EntitlementRecord;
import app.dto.AccountRecord;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import dto.TicketData;
import json.JsonExtensionsKt;

/**
 * One token from the eta API: "id", "name", "label", "hierarchy", "type", "status",
 * "travelEligibility", "products" (entitlements), "accounts" (validity periods) and "metadata", an
 * object whose values are string arrays. A missing "products" or "accounts" reads as an empty list,
 * as the converters of the token model expect a list.
 */
public class TicketDataConverter extends JsonConverter {

    private final JsonHelper jsonHelper;

    TicketDataConverter(JsonHelper jsonHelper) {
        super(TicketData.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected TicketData decode(JSONObject json) throws JSONException {
        return new TicketData(
                jsonHelper.getString(json, "id"),
                jsonHelper.getString(json, "name"),
                jsonHelper.getString(json, "label"),
                jsonHelper.getString(json, "hierarchy"),
                jsonHelper.getString(json, "type"),
                jsonHelper.getString(json, "status"),
                jsonHelper.getString(json, "travelEligibility"),
                jsonHelper.getList(json, "products", EntitlementRecord.class, new ArrayList<>()),
                jsonHelper.getList(json, "accounts", AccountRecord.class, new ArrayList<>()),
                toMetadata(json.optJSONObject("metadata")));
    }

    /**
     * Writes the keys decode reads.
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        TicketData data = (TicketData) object;
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "id", data.getId());
        jsonHelper.putString(json, "name", data.getName());
        jsonHelper.putString(json, "label", data.getLabel());
        jsonHelper.putString(json, "hierarchy", data.getHierarchy());
        jsonHelper.putString(json, "type", data.getType());
        jsonHelper.putString(json, "status", data.getStatus());
        jsonHelper.putString(json, "travelEligibility", data.getTravelEligibility());
        jsonHelper.putList(json, "products", data.getProducts());
        jsonHelper.putList(json, "accounts", data.getAccounts());
        if (data.getMetadata() != null) {
            json.put("metadata", JsonExtensionsKt.mapToJsonObject(data.getMetadata()));
        }
        return json;
    }

    /**
     * A missing "metadata" gives null; the keys keep their order.
     */
    private static Map<String, List<String>> toMetadata(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Map<String, List<String>> metadata = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            metadata.put(key, JsonExtensionsKt.toStringList(json.getJSONArray(key)));
        }
        return metadata;
    }
}
