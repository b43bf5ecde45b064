/*
 * Converts SavedCardConfirmation models to and from flat JSON objects with four string fields:
 * approval code, cardholder name, first six and last four. Both directions go through the
 * base-class string helpers under the same keys.
 */
package com.belsavik.justride.sdk.converters.purchase;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.SavedCardConfirmation;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedCardConfirmationConverter extends BaseConverter<SavedCardConfirmation> {

    private static final String KEY_APPROVAL_CODE = "approvalCode";
    private static final String KEY_CARDHOLDER_NAME = "cardholderName";
    private static final String KEY_LAST_FOUR = "lastFour";
    private static final String KEY_FIRST_SIX = "firstSix";

    /**
     * Package-private; the JsonConverter and the model class are handed to the base class.
     */
    SavedCardConfirmationConverter(@Nonnull JsonConverter jsonConverter) {
        super(jsonConverter, SavedCardConfirmation.class);
    }

    @Nonnull
    @Override
    protected SavedCardConfirmation convertJSONObjectToModel(@Nonnull JSONObject source) throws JSONException {
        // The constructor takes firstSix before lastFour, the reverse of the constant
        // declarations. Since all four arguments are strings, a wrong order would compile and
        // silently swap values.
        return new SavedCardConfirmation(
                getString(source, KEY_APPROVAL_CODE),
                getString(source, KEY_CARDHOLDER_NAME),
                getString(source, KEY_FIRST_SIX),
                getString(source, KEY_LAST_FOUR)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull SavedCardConfirmation source) throws JSONException {
        final JSONObject result = new JSONObject();
        putString(result, KEY_APPROVAL_CODE, source.getApprovalCode());
        putString(result, KEY_CARDHOLDER_NAME, source.getCardholderName());
        putString(result, KEY_FIRST_SIX, source.getFirstSix());
        putString(result, KEY_LAST_FOUR, source.getLastFour());
        return result;
    }

}
