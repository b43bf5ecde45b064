/*
 * Converts a CardRequest to and from JSON through JsonHelper. The amount is a nested Money and
 * userIdentity a nested PaymentMethod, both converted by the mapper. The payments are a list of
 * Payment objects, and the rest are plain strings.
 */
package app.json2;

import org.json.JSONException;
import org.json.JSONObject;

import app.checkout.Payment;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.CardRequest;
import app.model2.PaymentMethod;
import app.model3.Money;

/**
 * Handles CardRequest, the body of a card top-up without 3-D Secure: the amount, the payments and
 * the stored-value fields.
 */
public class TopupRestrictionsJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    TopupRestrictionsJsonAdapter(JsonHelper mapper) {
        super(CardRequest.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        return toJson((CardRequest) obj);
    }

    @Override
    protected CardRequest decode(JSONObject json) throws JSONException {
        // Absent keys, non-object values for amount and userIdentity, and a non-array value for
        // payments all read as null. The seven arguments follow the constructor's order.
        return new CardRequest(
                (Money) mapper.readObject(json, "amount", Money.class),
                mapper.readList(json, "payments", Payment.class),
                mapper.readString(json, "reason"),
                mapper.readString(json, "requestReference"),
                mapper.readString(json, "ledgerPosition"),
                mapper.readString(json, "svaId"),
                (PaymentMethod) mapper.readObject(json, "userIdentity", PaymentMethod.class)
        );
    }

    protected JSONObject toJson(CardRequest d) throws JSONException {
        JSONObject json = new JSONObject();

        // Null fields are skipped, so a request without a reason or svaId carries no such key.
        mapper.writeObject(json, "amount", d.getAmount());
        mapper.writeList(json, "payments", d.getPayments());
        mapper.writeString(json, "reason", d.getReason());
        mapper.writeString(json, "requestReference", d.getRequestReference());
        mapper.writeString(json, "ledgerPosition", d.getLedgerPosition());
        mapper.writeString(json, "svaId", d.getSvaId());
        mapper.writeObject(json, "userIdentity", d.getUserIdentity());

        return json;
    }
}
