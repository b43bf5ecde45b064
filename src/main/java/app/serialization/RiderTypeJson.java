/*
 * Serializes a rider type as a JSON object that holds only its name, under the key name.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import app.order.RiderType;

public abstract class RiderTypeJson {

    public static final JSONObject toJson(RiderType riderType) {
        try {
            final JSONObject data = new JSONObject();
            // If the name is null the key is removed, so the result is an empty object.
            data.put("name", riderType.getName());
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
