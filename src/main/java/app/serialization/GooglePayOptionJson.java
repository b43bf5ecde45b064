/*
 * Turns a Google Pay option into a JSON object that carries its two request strings under matching
 * keys.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.GooglePayOption;

public abstract class GooglePayOptionJson {

    public static final JSONObject toJson(GooglePayOption googlePayOption) {
        try {
            final JSONObject data = new JSONObject();
            // Both values are copied as the getters return them, and a null value leaves its key
            // out because put drops null values.
            data.put("isReadyToPayRequestJson", googlePayOption.getIsReadyToPayRequestJson());
            data.put("paymentDataRequestJson", googlePayOption.getPaymentDataRequestJson());
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
