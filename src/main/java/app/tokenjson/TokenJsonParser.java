/*
 * Rebuilds a Token from the JSON that AccountTokensJson.tokenToJson writes: it first reads the
 * optional products, accounts and metadata into lists and a map, then reads the scalar fields
 * inline while constructing the Token. Entitlements and dates go through EntitlementParserKt, and
 * optional strings go through JsonExtensionsKt.optString.
 */
package app.tokenjson;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.entitlement.Entitlement;
import app.json4.EntitlementParserKt;
import app.ticket.model.Token;
import app.ticket.model.ValidityPeriod;
import json.JsonExtensionsKt;

public abstract class TokenJsonParser {

    /**
     * Reads the keys AccountTokensJson.tokenToJson writes. Only "id" is required, and getString
     * throws JSONException when it is missing; absent lists and metadata read as null.
     */
    public static final Token parseToken(JSONObject json) throws JSONException {
        // products stays null when the key is absent or not an array, keeping a missing list
        // distinct from an empty one; an element that is not an object makes getJSONObject throw.
        List<Entitlement> products = null;
        JSONArray productArray = json.optJSONArray("products");
        if (productArray != null) {
            products = new ArrayList<>(productArray.length());
            for (int i = 0; i < productArray.length(); i++) {
                products.add(EntitlementParserKt.parseEntitlement(productArray.getJSONObject(i)));
            }
        }
        List<ValidityPeriod> accounts = null;
        JSONArray accountArray = json.optJSONArray("accounts");
        if (accountArray != null) {
            accounts = new ArrayList<>(accountArray.length());
            for (int i = 0; i < accountArray.length(); i++) {
                JSONObject account = accountArray.getJSONObject(i);
                // Each validity period keeps its dates optional, matching the nullable start and
                // end dates written on serialization.
                Date startDate = EntitlementParserKt.optionalDate(account, "startDate");
                Date endDate = EntitlementParserKt.optionalDate(account, "endDate");
                accounts.add(new ValidityPeriod(JsonExtensionsKt.optString(account, "name"), JsonExtensionsKt.optString(account, "code"),
                        JsonExtensionsKt.optString(account, "type"), startDate, endDate));
            }
        }
        Map<String, List<String>> metadata = null;
        JSONObject metadataJson = json.optJSONObject("metadata");
        if (metadataJson != null) {
            // LinkedHashMap keeps the keys in the order the JSON object's iterator yields them; a
            // key whose value is not an array makes getJSONArray throw JSONException.
            metadata = new LinkedHashMap<>();
            for (Iterator<String> keys = metadataJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                metadata.put(key, JsonExtensionsKt.toStringList(metadataJson.getJSONArray(key)));
            }
        }
        // selected is read with optBoolean, so a missing value becomes false.
        return new Token(
                json.getString("id"),
                JsonExtensionsKt.optString(json, "name"),
                JsonExtensionsKt.optString(json, "label"),
                JsonExtensionsKt.optString(json, "hierarchy"),
                JsonExtensionsKt.optString(json, "type"),
                json.optBoolean("selected"),
                JsonExtensionsKt.optString(json, "status"),
                JsonExtensionsKt.optString(json, "travelEligibility"),
                products,
                accounts,
                metadata);
    }
}
