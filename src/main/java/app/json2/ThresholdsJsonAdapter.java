/*
 * Converts a PaymentRequest to and from JSON through JsonHelper. Five plain string keys sit beside
 * two nested objects, userIdentity and amounts, which the mapper converts as PaymentMethod and
 * CurrencyLimits. The same keys are used in both directions.
 */
package app.json2;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.CurrencyLimits;
import app.model.PaymentRequest;
import app.model2.PaymentMethod;

/**
 * Handles PaymentRequest, the body that asks a cash top-up provider for a barcode; the amounts are
 * a nested CurrencyLimits.
 */
public class ThresholdsJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    ThresholdsJsonAdapter(JsonHelper mapper) {
        super(PaymentRequest.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((PaymentRequest) obj);
    }

    @Override
    protected PaymentRequest decode(JSONObject json) throws JSONException {
        // An absent key, or a nested key whose value is not a JSON object, gives null. The
        // arguments must stay in the constructor's order: brandId, requestId, userIdentity, token,
        // providerId, amounts, sessionToken.
        return new PaymentRequest(
                mapper.readString(json, "brandId"),
                mapper.readString(json, "requestId"),
                (PaymentMethod) mapper.readObject(json, "userIdentity", PaymentMethod.class),
                mapper.readString(json, "token"),
                mapper.readString(json, "providerId"),
                (CurrencyLimits) mapper.readObject(json, "amounts", CurrencyLimits.class),
                mapper.readString(json, "sessionToken")
        );
    }

    protected JSONObject toJson(PaymentRequest d) throws JSONException {
        JSONObject json = new JSONObject();

        // Null strings and null objects are left out of the output rather than written as JSON
        // null.
        mapper.writeString(json, "brandId", d.getBrandId());
        mapper.writeString(json, "requestId", d.getRequestId());
        mapper.writeObject(json, "userIdentity", d.getUserIdentity());
        mapper.writeString(json, "token", d.getToken());
        mapper.writeString(json, "providerId", d.getProviderId());
        mapper.writeObject(json, "amounts", d.getAmounts());
        mapper.writeString(json, "sessionToken", d.getSessionToken());

        return json;
    }
}
