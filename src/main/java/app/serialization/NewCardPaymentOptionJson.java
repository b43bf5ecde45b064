/*
 * Writes new-card field rules as JSON: the country-to-state map as an object, the required field
 * names as an array, and the save flag.
 */
package app.serialization;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.FieldRules;

public abstract class NewCardPaymentOptionJson {

    /**
     * Declares JSONException instead of catching it; PaymentOptionsJson calls it inside its own
     * try.
     */
    public static final JSONObject toJson(FieldRules n) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("countriesRequiringState", JsonExtensionsKt.mapToJsonObject(n.getCountriesRequiringState()));
        data.put("requiredFields", JsonExtensionsKt.toJsonArray(n.getRequiredFields()));
        data.put("canSave", n.isCanSave());
        return data;
    }
}
