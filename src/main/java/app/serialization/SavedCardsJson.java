/*
 * Converts saved cards to JSON, either one card alone or a list wrapped under a savedCards array.
 * Each entry is built by toSavedCardJson, so the list form and the single-card form used by
 * PaymentOptionsJson share one key layout.
 */
package app.serialization;

import json.JsonExtensionsKt;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.SavedCard;

/**
 * Serializes saved cards under the keys SavedCardJsonParser reads.
 */
public abstract class SavedCardsJson {

    /**
     * The list is untyped, so each element is cast to SavedCard in the lambda before conversion.
     */
    public static final JSONObject toSavedCardsJson(List savedCards) {
        try {
            final JSONArray cardItems = JsonExtensionsKt.mapToJsonArray(savedCards, (it) -> toCardItemJson((SavedCard) it));
            final JSONObject data = new JSONObject();
            data.put("savedCards", cardItems);
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * The two booleans are always written, but a null string field is dropped by put. Parsing such
     * a card back gives an empty string for an optional field, and throws JSONException for a
     * required one such as cardType or savedToken.
     */
    public static final JSONObject toSavedCardJson(SavedCard savedCard) {
        try {
            final JSONObject data = new JSONObject();
            data.put("cardType", savedCard.getCardType());
            data.put("cardholderName", savedCard.getCardholderName());
            data.put("expiryDate", savedCard.getExpiryDate());
            data.put("label", savedCard.getLabel());
            data.put("firstSix", savedCard.getFirstSix());
            data.put("lastFour", savedCard.getLastFour());
            data.put("savedToken", savedCard.getSavedToken());
            data.put("mitEnabled", savedCard.isMitEnabled());
            data.put("requiresSecurityCode", savedCard.isRequiresSecurityCode());
            data.put("addressLine1", savedCard.getAddressLine1());
            data.put("city", savedCard.getCity());
            data.put("state", savedCard.getState());
            data.put("postalCode", savedCard.getPostalCode());
            data.put("countryCode", savedCard.getCountryCode());
            // These lists and the state map are converted through JsonExtensionsKt, and the parser
            // reads them back with getJSONArray and getJSONObject, so these keys must hold an
            // array and an object.
            data.put("requiredFields", JsonExtensionsKt.toJsonArray(savedCard.getRequiredFields()));
            data.put("editableFields", JsonExtensionsKt.toJsonArray(savedCard.getEditableFields()));
            data.put("missingFields", JsonExtensionsKt.toJsonArray(savedCard.getMissingFields()));
            data.put("countriesRequiringState", JsonExtensionsKt.mapToJsonObject(savedCard.getCountriesRequiringState()));
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    private static final JSONObject toCardItemJson(SavedCard it) {
        return toSavedCardJson(it);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
