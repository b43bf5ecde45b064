/*
 * Rebuilds a SavedCard from the JSON layout that SavedCardsJson writes. Scalar fields are read
 * first. Then three string arrays are copied into lists, the country-to-states object is copied
 * into an ordered map, and everything is passed by position to the SavedCard constructor. Any
 * missing required key or wrongly typed value throws JSONException out of fromJson.
 */
package app.serialization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.SavedCard;

public abstract class SavedCardJsonParser {

    public static final SavedCard fromJson(JSONObject jsonObject) throws JSONException {
        // cardType, cardholderName, expiryDate, firstSix, lastFour and savedToken are required
        // through getString. label and the address fields use optString, which returns an empty
        // string rather than null when the key is absent.
        final String cardType = jsonObject.getString("cardType");
        final String cardholderName = jsonObject.getString("cardholderName");
        final String expiryDate = jsonObject.getString("expiryDate");
        final String label = jsonObject.optString("label");
        final String firstSix = jsonObject.getString("firstSix");
        final String lastFour = jsonObject.getString("lastFour");
        final String savedToken = jsonObject.getString("savedToken");
        final String addressLine1 = jsonObject.optString("addressLine1");
        final String city = jsonObject.optString("city");
        final String state = jsonObject.optString("state");
        final String postalCode = jsonObject.optString("postalCode");
        final String countryCode = jsonObject.optString("countryCode");

        // getJSONArray makes all three field lists mandatory, but an empty array is accepted and
        // yields an empty list; each list is presized to its array length.
        final JSONArray requiredFieldsArray = jsonObject.getJSONArray("requiredFields");
        final ArrayList requiredFields = new ArrayList(requiredFieldsArray.length());
        int requiredIndex = 0;
        final int requiredLength = requiredFieldsArray.length();
        while (requiredIndex < requiredLength) {
            requiredFields.add(requiredFieldsArray.getString(requiredIndex));
            requiredIndex++;
        }

        // editableFields and missingFields are copied with the same loop as requiredFields, and
        // each element must be readable by getString.
        final JSONArray editableFieldsArray = jsonObject.getJSONArray("editableFields");
        final ArrayList editableFields = new ArrayList(editableFieldsArray.length());
        int editableIndex = 0;
        final int editableLength = editableFieldsArray.length();
        while (editableIndex < editableLength) {
            editableFields.add(editableFieldsArray.getString(editableIndex));
            editableIndex++;
        }

        final JSONArray missingFieldsArray = jsonObject.getJSONArray("missingFields");
        final ArrayList missingFields = new ArrayList(missingFieldsArray.length());
        int missingIndex = 0;
        final int missingLength = missingFieldsArray.length();
        while (missingIndex < missingLength) {
            missingFields.add(missingFieldsArray.getString(missingIndex));
            missingIndex++;
        }

        // Each key maps to an array of state strings, so {"US": ["CA", "NY"]} becomes US -> [CA,
        // NY]; LinkedHashMap keeps the keys in the order the iterator returned them.
        final JSONObject countriesRequiringStateObject = jsonObject.getJSONObject("countriesRequiringState");
        final Iterator<String> countries = countriesRequiringStateObject.keys();
        final Map countriesRequiringState = new LinkedHashMap();
        while (countries.hasNext()) {
            final String country = countries.next();
            final JSONArray states = countriesRequiringStateObject.getJSONArray(country);
            final ArrayList statesList = new ArrayList(states.length());
            int stateIndex = 0;
            for (int statesLength = states.length(); stateIndex < statesLength; ++stateIndex) {
                statesList.add(states.getString(stateIndex));
            }
            countriesRequiringState.put(country, statesList);
        }

        // Both flags default to false when absent.
        final boolean mitEnabled = jsonObject.optBoolean("mitEnabled");
        final boolean requiresSecurityCode = jsonObject.optBoolean("requiresSecurityCode");

        // The constructor takes these arguments by position and most of them are Strings, so
        // reordering them would still compile but would put values in the wrong fields; the order
        // must match SavedCard's parameter list.
        return new SavedCard(
            cardType,
            cardholderName,
            expiryDate,
            label,
            firstSix,
            lastFour,
            savedToken,
            addressLine1,
            city,
            state,
            postalCode,
            countryCode,
            requiredFields,
            editableFields,
            missingFields,
            countriesRequiringState,
            mitEnabled,
            requiresSecurityCode
        );
    }

}
