/*
 * Converts MitCard to and from JSON: three string fields plus a nested Agreement under
 * "mitAgreement", each through JsonHelper. writeMitCard and decode use the same four keys. decode
 * passes token, first six, last four and agreement to the constructor in that order.
 */
package app.json;

import app.checkout.Agreement;
import app.checkout.MitCard;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MitCardJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    MitCardJsonConverter(JsonHelper jsonHelper) {
        super(MitCard.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object address) throws JSONException {
        // Despite its name, the argument must be a MitCard. The cast makes any other type fail
        // with ClassCastException.
        return writeMitCard((MitCard) address);
    }

    @Override
    protected MitCard decode(JSONObject j) throws JSONException {
        return new MitCard(
            this.helper.getString(j, "token"),
            this.helper.getString(j, "firstSix"),
            this.helper.getString(j, "lastFour"),
            (Agreement) this.helper.getObject(j, "mitAgreement", Agreement.class)
        );
    }

    protected JSONObject writeMitCard(MitCard address) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "token", address.getToken());
        this.helper.putString(json, "firstSix", address.getFirstSix());
        this.helper.putString(json, "lastFour", address.getLastFour());
        // The nested Agreement is written with putObject and read back in decode with
        // Agreement.class, so both sides must agree on that type.
        this.helper.putObject(json, "mitAgreement", address.getMitAgreement());
        return json;
    }
}
