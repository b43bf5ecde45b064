/*
 * Maps CardApproval to a flat JSON object of four string fields and back, with every read and
 * write going through JsonHelper. writeCardDetails and decode use the same four keys, so a value
 * written by one is read back by the other.
 */
package app.json;

import app.checkout.CardApproval;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

public class CardDetailsJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    CardDetailsJsonConverter(JsonHelper jsonHelper) {
        super(CardApproval.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object baseResult) {
        return writeCardDetails((CardApproval) baseResult);
    }

    @Override
    protected CardApproval decode(JSONObject j) {
        // Constructor arguments are positional and all strings: approval code, cardholder name,
        // first six, last four. Reordering these calls would still compile but would swap fields.
        return new CardApproval(this.helper.getString(j, "approvalCode"), this.helper.getString(j, "cardholderName"), this.helper.getString(j, "firstSix"), this.helper.getString(j, "lastFour"));
    }

    protected JSONObject writeCardDetails(CardApproval baseResult) {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "approvalCode", baseResult.getApprovalCode());
        this.helper.putString(json, "cardholderName", baseResult.getCardholderName());
        this.helper.putString(json, "firstSix", baseResult.getFirstSix());
        this.helper.putString(json, "lastFour", baseResult.getLastFour());
        return json;
    }
}
