/*
 * Converts Entitlement objects to org.json objects, either singly or as a list wrapped under
 * "entitlements". The list form maps each element through entitlementItemToJson into a JSONArray,
 * and that helper delegates to entitlementToJson. Dates are written as epoch milliseconds from
 * dateToMillis, which are the long values EntitlementParserKt reads back.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import json.JsonExtensionsKt;

import app.entitlement.Entitlement;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EntitlementJsonKt {
    public static final JSONObject entitlementsToJson(List list) {
        try {
            Intrinsics.checkNotNullParameter(list, "<this>");
            // Each element is cast to Entitlement, so a list holding any other type fails with
            // ClassCastException.
            JSONArray entitlementArray = JsonExtensionsKt.mapToJsonArray(list, item -> entitlementItemToJson((Entitlement) item));
            JSONObject json = new JSONObject();
            json.put("entitlements", entitlementArray);
            return json;
        } catch (JSONException e) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw, so the original JSONException propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    public static final JSONObject entitlementToJson(Entitlement entitlement) {
        try {
            Intrinsics.checkNotNullParameter(entitlement, "<this>");
            JSONObject json = new JSONObject();
            Number entitlementId = entitlement.getEntitlementId();
            Intrinsics.checkNotNullExpressionValue(entitlementId, "getEntitlementId(...)");
            json.put("id", entitlementId.intValue());
            json.put("proofId", entitlement.getProofId());
            Date creationDate = entitlement.getCreationDateTime();
            Long expirationMillis = null;
            // A null value makes JSONObject.put drop the key, so a missing creation date leaves no
            // key, which the parser's optionalDate turns back into null.
            json.put("creationDateTime", (Object) creationDate != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(creationDate)) : null);
            Date expirationDate = entitlement.getExpirationDateTime();
            if (expirationDate != null) {
                expirationMillis = Long.valueOf(JsonExtensionsKt.dateToMillis(expirationDate));
            }
            json.put("expirationDateTime", (Object) expirationMillis);
            json.put("enabled", entitlement.isEnabled());
            json.put("productRestrictionName", entitlement.getProductRestrictionName());
            json.put("productRestrictionId", entitlement.getProductRestrictionId());
            json.put("displayName", entitlement.getDisplayName());
            // The status is written with toString and read back through
            // EntitlementStatus.fromString, so both must agree on the text.
            json.put("status", entitlement.getStatus().toString());
            json.put("displayStyle", entitlement.getDisplayStyle());
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static final JSONObject entitlementItemToJson(Entitlement entitlement) {
        Intrinsics.checkNotNullParameter(entitlement, "it");
        return entitlementToJson(entitlement);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
