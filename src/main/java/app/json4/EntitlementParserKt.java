/*
 * Builds an Entitlement from the JSON shape written by EntitlementJsonKt. Keys read with get* (id,
 * enabled, productRestrictionName and status) are required and raise JSONException when absent.
 * Keys read with opt* fall back to org.json defaults.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import app.entitlement.Entitlement;
import app.entitlement.EntitlementStatus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EntitlementParserKt {
    public static final Entitlement parseEntitlement(JSONObject json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "<this>");
        int id = json.getInt("id");
        String proofId = json.optString("proofId");
        Date creationDate = optionalDate(json, "creationDateTime");
        Date expirationDate = optionalDate(json, "expirationDateTime");
        boolean enabled = json.getBoolean("enabled");
        String productRestrictionName = json.getString("productRestrictionName");
        // A missing productRestrictionId becomes 0.
        int productRestrictionId = json.optInt("productRestrictionId");
        String displayName = json.optString("displayName");
        EntitlementStatus status = EntitlementStatus.fromString(json.getString("status"));
        return new Entitlement(id, proofId, creationDate, expirationDate, enabled, productRestrictionName, productRestrictionId, displayName, status, json.optString("displayStyle"));
    }

    /**
     * Returns null when the key is absent; otherwise it wraps the stored long as epoch
     * milliseconds.
     */
    public static final Date optionalDate(JSONObject json, String key) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(key, "key");
        Date date = null;
        if (json.has(key)) {
            date = new Date(json.getLong(key));
        }
        return date;
    }
}
