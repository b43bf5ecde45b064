/*
 * Converts ProductRestriction objects to JSONObjects whose keys match what
 * ProductRestrictionParserKt reads, either one at a time or as a list under "productRestrictions".
 * The list path maps each element through productRestrictionItemToJson into a JSONArray via
 * mapToJsonArray. A JSONException from put is rethrown unchecked through sneakyThrow.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import json.JsonExtensionsKt;

import app.entitlement.ProductRestriction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductRestrictionJsonKt {
    public static final JSONObject productRestrictionsToJson(List list) {
        try {
            Intrinsics.checkNotNullParameter(list, "<this>");
            // Each element is cast to ProductRestriction, so a list holding any other type fails
            // with ClassCastException.
            JSONArray restrictionArray = JsonExtensionsKt.mapToJsonArray(list, item -> productRestrictionItemToJson((ProductRestriction) item));
            JSONObject json = new JSONObject();
            json.put("productRestrictions", restrictionArray);
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final JSONObject productRestrictionToJson(ProductRestriction productRestriction) {
        try {
            Intrinsics.checkNotNullParameter(productRestriction, "<this>");
            JSONObject json = new JSONObject();
            json.put("productRestrictionId", productRestriction.getProductRestrictionId());
            // A null name or displayName makes put omit the key. The parser then rejects the
            // object, because it reads these two with getString.
            json.put("name", productRestriction.getName());
            json.put("displayName", productRestriction.getDisplayName());
            json.put("description", productRestriction.getDescription());
            // Numbers and booleans are written as they are, and the parser reads them back with
            // optInt and optBoolean.
            json.put("entitlementDurationDays", productRestriction.getEntitlementDurationDays());
            json.put("proofRequired", productRestriction.isProofRequired());
            json.put("selfServiceSignUpPermitted", productRestriction.isSelfServiceSignUpPermitted());
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static final JSONObject productRestrictionItemToJson(ProductRestriction productRestriction) {
        Intrinsics.checkNotNullParameter(productRestriction, "it");
        return productRestrictionToJson(productRestriction);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
