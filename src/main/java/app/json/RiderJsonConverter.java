/*
 * Converts RiderDetails to and from JSON: a nested PaymentMethod under "riderIdentity" and an
 * "email" string, both through JsonHelper.
 */
package app.json;

import app.checkout.RiderDetails;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model2.PaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class RiderJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    RiderJsonConverter(JsonHelper jsonHelper) {
        super(RiderDetails.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object rider) throws JSONException {
        return writeRider((RiderDetails) rider);
    }

    @Override
    protected RiderDetails decode(JSONObject j) throws JSONException {
        // Constructor order is identity first, then email. writeRider uses the same two keys, so
        // the object round-trips.
        return new RiderDetails(
            (PaymentMethod) this.helper.getObject(j, "riderIdentity", PaymentMethod.class),
            this.helper.getString(j, "email")
        );
    }

    protected JSONObject writeRider(RiderDetails rider) throws JSONException {
        JSONObject json = new JSONObject();
        // The identity is written with putObject and read back with PaymentMethod.class, so both
        // directions must use that type.
        this.helper.putObject(json, "riderIdentity", rider.getRiderIdentity());
        this.helper.putString(json, "email", rider.getEmail());
        return json;
    }
}
