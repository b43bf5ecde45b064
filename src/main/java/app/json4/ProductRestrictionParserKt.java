/*
 * Builds a ProductRestriction from JSON, requiring name and displayName through getString. The id,
 * description, duration and both flags use opt* reads, so missing ones become 0, false or the
 * optString default.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import app.entitlement.ProductRestriction;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductRestrictionParserKt {
    public static final ProductRestriction parseProductRestriction(JSONObject json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "<this>");
        return new ProductRestriction(json.optInt("productRestrictionId"), json.getString("name"), json.getString("displayName"), json.optString("description"), json.optInt("entitlementDurationDays"), json.optBoolean("proofRequired"), json.optBoolean("selfServiceSignUpPermitted"));
    }
}
