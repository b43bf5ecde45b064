/*
 * Converts PaymentInfo to and from a JSON object with three strings and two nested objects, a
 * Money under "price" and a PaymentMethod under "userIdentity", all through JsonHelper. writeSva
 * maps one getter to each key. decode reads the same five keys into the PaymentInfo constructor by
 * position: ledgerPosition, price, reason, svaId, userIdentity.
 */
package app.json;

import app.checkout.PaymentInfo;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.Money;
import app.model2.PaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class SvaJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    SvaJsonConverter(JsonHelper jsonHelper) {
        super(PaymentInfo.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object sva) throws JSONException {
        return writeSva((PaymentInfo) sva);
    }

    @Override
    protected PaymentInfo decode(JSONObject json) throws JSONException {
        return new PaymentInfo(
            this.helper.getString(json, "ledgerPosition"),
            (Money) this.helper.getObject(json, "price", Money.class),
            this.helper.getString(json, "reason"), this.helper.getString(json, "svaId"),
            (PaymentMethod) this.helper.getObject(json, "userIdentity", PaymentMethod.class)
        );
    }

    protected JSONObject writeSva(PaymentInfo sva) throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject entries are looked up by key, so the write order here does not matter. Only
        // the key names shared with decode do.
        this.helper.putString(json, "ledgerPosition", sva.getCode());
        this.helper.putObject(json, "price", sva.getAmount());
        this.helper.putString(json, "reason", sva.getCurrency());
        this.helper.putString(json, "svaId", sva.getDescription());
        this.helper.putObject(json, "userIdentity", sva.getMethod());
        return json;
    }
}
