/*
 * Serializes a web payment option as a flat JSON object with its label, session id, type and URL.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.belsavik.justride.sdk.models.purchase.WebPaymentOption;

public abstract class WebPaymentOptionJson {

    /**
     * Values are put as the getters return them; a null value drops its key, and a put failure is
     * rethrown unchecked through rethrow.
     */
    public static final JSONObject toJson(WebPaymentOption webPaymentOption) {
        try {
            final JSONObject data = new JSONObject();
            data.put("label", webPaymentOption.getLabel());
            data.put("sessionId", webPaymentOption.getSessionId());
            data.put("type", webPaymentOption.getType());
            data.put("url", webPaymentOption.getUrl());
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
