/*
 * Turns the JSON string returned by the Google Pay sheet into a PaymentData. fromPaymentData
 * parses the string with org.json, walks down to the nested info, billingAddress and
 * tokenizationData objects, and reads each value through optString; the private constructor then
 * stores the values in final fields. Only paymentMethodData must be present: any other missing
 * object or key gives a null value instead of an exception.
 */
package com.belsavik.justride.sdk.models.purchase;

import org.json.JSONException;
import org.json.JSONObject;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Paying with Google Pay: the card holder, billing address, payment token, email and card network
 * of the PaymentData JSON the Google Pay sheet returned.
 */
public class SecondaryCard implements PaymentData {

    @Nullable
    private final String cardholderName;
    @Nullable
    private final String addressLine1;
    @Nullable
    private final String city;
    @Nullable
    private final String state;
    @Nullable
    private final String postCode;
    @Nullable
    private final String countryCode;
    @Nullable
    private final String token;
    @Nullable
    private final String emailAddress;
    @Nullable
    private final String network;

    /**
     * Private, so fromPaymentData is the only way to build one.
     */
    private SecondaryCard(@Nullable final String cardholderName, @Nullable final String addressLine1,
                          @Nullable final String city, @Nullable final String state,
                          @Nullable final String postCode, @Nullable final String countryCode,
                          @Nullable final String token, @Nullable final String emailAddress,
                          @Nullable final String network) {
        this.cardholderName = cardholderName;
        this.addressLine1 = addressLine1;
        this.city = city;
        this.state = state;
        this.postCode = postCode;
        this.countryCode = countryCode;
        this.token = token;
        this.emailAddress = emailAddress;
        this.network = network;
    }

    /**
     * Reads paymentMethodData.info.billingAddress (name, address1, locality, administrativeArea,
     * postalCode, countryCode), paymentMethodData.info.cardNetwork,
     * paymentMethodData.tokenizationData.token and email; absent values are null.
     */
    @Nonnull
    public static SecondaryCard fromPaymentData(@Nonnull final String paymentDataJson) throws JSONException {
        // Malformed JSON makes this throw JSONException, which reaches the caller.
        JSONObject paymentData = new JSONObject(paymentDataJson);
        // getJSONObject throws JSONException when paymentMethodData is missing or is not an
        // object, so this is the one required part; the lookups below use optJSONObject, which
        // returns null instead.
        JSONObject methodData = paymentData.getJSONObject("paymentMethodData");
        JSONObject info = methodData.optJSONObject("info");
        // Guards against a missing info object, so a response without one still gives a null
        // address instead of a NullPointerException.
        JSONObject address = info == null ? null : info.optJSONObject("billingAddress");
        JSONObject tokenization = methodData.optJSONObject("tokenizationData");
        // The arguments follow the constructor's order, so the JSON keys map onto other names:
        // name becomes cardholderName, locality becomes city, and administrativeArea becomes
        // state. Email is read from the top level and cardNetwork from info.
        return new SecondaryCard(
                optString(address, "name"),
                optString(address, "address1"),
                optString(address, "locality"),
                optString(address, "administrativeArea"),
                optString(address, "postalCode"),
                optString(address, "countryCode"),
                optString(tokenization, "token"),
                optString(paymentData, "email"),
                optString(info, "cardNetwork"));
    }

    @Nullable
    private static String optString(@Nullable final JSONObject json, final String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both give null
        // rather than an empty string; for example {"email": null} yields null. A non-string value
        // such as 12 comes back as the text "12".
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    @Nullable
    public String getCardholderName() {
        return cardholderName;
    }

    @Nullable
    public String getAddressLine1() {
        return addressLine1;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getState() {
        return state;
    }

    @Nullable
    public String getPostCode() {
        return postCode;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @return The payment token of the card's payment gateway.
     */
    @Nullable
    public String getToken() {
        // Null when tokenizationData or its token key is absent.
        return token;
    }

    @Nullable
    @Override
    public String getEmailAddress() {
        // Implements PaymentData using the top-level "email" value of the JSON.
        return emailAddress;
    }

    @Nullable
    public String getNetwork() {
        return network;
    }
}
