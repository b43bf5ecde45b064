/*
 * Builds the SDK's new-card payment data from a JSON object, reading each field by key and passing
 * it to the builder.
 */
package app.serialization;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;

public abstract class CardDetailsJson {
    public static final NewCardPaymentData fromJson(JSONObject jsonObject) throws JSONException {
        // cardholderName, postalCode, fullPan, cardExpiryDate and securityCode are read with
        // getString, so a missing key throws JSONException out of fromJson before build runs.
        // Every other field goes through the JsonExtensionsKt helpers and is treated as optional.
        // Callers must handle the declared exception, because this parser does not catch it the
        // way the serializers do.
        final NewCardPaymentData cardDetails = new NewCardPaymentData.Builder()
            .setCardholderName(jsonObject.getString("cardholderName"))
            .setFirstName(JsonExtensionsKt.optString(jsonObject, "firstName"))
            .setLastName(JsonExtensionsKt.optString(jsonObject, "lastName"))
            .setAddressLine1(JsonExtensionsKt.optString(jsonObject, "addressLine1"))
            .setCity(JsonExtensionsKt.optString(jsonObject, "city"))
            .setState(JsonExtensionsKt.optString(jsonObject, "state"))
            .setPostalCode(jsonObject.getString("postalCode"))
            .setCountryCode(JsonExtensionsKt.optString(jsonObject, "countryCode"))
            .setFullPAN(jsonObject.getString("fullPan"))
            .setCardExpiryDate(jsonObject.getString("cardExpiryDate"))
            .setSecurityCode(jsonObject.getString("securityCode"))
            .setEmailAddress(JsonExtensionsKt.optString(jsonObject, "emailAddress"))
            .setShouldSave(JsonExtensionsKt.optBoolean(jsonObject, "shouldSave"))
            .setEnableMIT(JsonExtensionsKt.optBoolean(jsonObject, "enableMIT"))
            .build();
        return cardDetails;
    }
}
