package app.serialization;

import json.JsonExtensions;

import org.json.JSONException;
import org.json.JSONObject;

import purchase.CardDetails;

public abstract class CardDetailsJson {
    /**
     * cardholderName, postalCode, fullPan, cardExpiryDate and securityCode are required, and
     * getString throws JSONException when one is missing. The expiry key is "cardExpiryDate", not
     * the "expiryDate" used for saved cards.
     */
    public static final CardDetails fromJson(JSONObject jsonObject) throws JSONException {
        final CardDetails cardDetails = new CardDetails.Builder()
            .setCardholderName(jsonObject.getString("cardholderName"))
            .setFirstName(JsonExtensions.optString(jsonObject, "firstName"))
            .setLastName(JsonExtensions.optString(jsonObject, "lastName"))
            .setAddressLine1(JsonExtensions.optString(jsonObject, "addressLine1"))
            .setCity(JsonExtensions.optString(jsonObject, "city"))
            .setState(JsonExtensions.optString(jsonObject, "state"))
            .setPostalCode(jsonObject.getString("postalCode"))
            .setCountryCode(JsonExtensions.optString(jsonObject, "countryCode"))
            .setFullPan(jsonObject.getString("fullPan"))
            .setExpiryDate(jsonObject.getString("cardExpiryDate"))
            .setSecurityCode(jsonObject.getString("securityCode"))
            .setEmailAddress(JsonExtensions.optString(jsonObject, "emailAddress"))
            .setShouldSave(JsonExtensions.optBoolean(jsonObject, "shouldSave"))
            .build();
        return cardDetails;
    }
}
