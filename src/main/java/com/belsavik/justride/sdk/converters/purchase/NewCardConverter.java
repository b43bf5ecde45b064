/*
 * Converts NewCard models to and from JSON objects. These carry cardholder and name fields, card
 * number, expiry, security code, a nested Address and two flags. Reading pulls each key through
 * the base-class getters into a single constructor call. Writing copies each model getter into a
 * new JSONObject under the same key names.
 */
package com.belsavik.justride.sdk.converters.purchase;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.Address;
import com.belsavik.justride.sdk.internal.models.purchase.NewCard;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCardConverter extends BaseConverter<NewCard> {

    private static final String CARD_HOLDER_NAME = "cardholderName";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String CARD_NUMBER = "cardNumber";
    private static final String EXPIRY_DATE = "expiryDate";
    private static final String SECURITY_CODE = "securityCode";
    private static final String ADDRESS = "address";
    private static final String SHOULD_SAVE = "shouldSave";
    private static final String ENABLE_MIT = "enableMit";

    /**
     * Package-private, so only code in this package can create it.
     */
    NewCardConverter(@Nonnull final JsonConverter jsonConverter) {
        super(jsonConverter, NewCard.class);
    }

    @Nonnull
    @Override
    protected NewCard convertJSONObjectToModel(@Nonnull final JSONObject source) throws JSONException {
        // Six string values are passed by position, so their order must match the NewCard
        // constructor exactly; a swap would still compile. Both flags go through
        // Boolean.TRUE.equals, so a null reading becomes false.
        return new NewCard(
                getString(source, CARD_HOLDER_NAME),
                getString(source, FIRST_NAME),
                getString(source, LAST_NAME),
                getString(source, CARD_NUMBER),
                getString(source, EXPIRY_DATE),
                getString(source, SECURITY_CODE),
                getJSONObject(source, ADDRESS, Address.class),
                Boolean.TRUE.equals(getBoolean(source, SHOULD_SAVE)),
                Boolean.TRUE.equals(getBoolean(source, ENABLE_MIT))
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull final NewCard source) throws JSONException {
        final JSONObject result = new JSONObject();
        putString(result, CARD_HOLDER_NAME, source.getCardholderName());
        putString(result, FIRST_NAME, source.getFirstName());
        putString(result, LAST_NAME, source.getLastName());
        putString(result, CARD_NUMBER, source.getCardNumber());
        putString(result, EXPIRY_DATE, source.getExpiryDate());
        putString(result, SECURITY_CODE, source.getSecurityCode());
        // The address is written as a nested object through the base-class helper, matching the
        // Address class token used when reading.
        putJSONObject(result, ADDRESS, source.getAddress());
        putBoolean(result, SHOULD_SAVE, source.isShouldSave());
        putBoolean(result, ENABLE_MIT, source.isEnableMIT());
        return result;
    }
}
