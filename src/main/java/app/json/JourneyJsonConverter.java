/*
 * Converts JourneyProduct to and from a JSON object of eight fields: two numeric ids, a list of
 * OrderItem, five strings and one date. Each field goes through the matching typed get or put
 * method of JsonHelper. writeJourney and decode share the same eight keys. decode passes the
 * values to the JourneyProduct constructor by position, so the order of calls there must match the
 * constructor's parameter order.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.order.JourneyProduct;
import app.order.OrderItem;
import app.util.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JourneyJsonConverter extends JsonConverter {
    private final JsonHelper helper;

    JourneyJsonConverter(JsonHelper jsonHelper) {
        super(JourneyProduct.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object journeyProduct) throws JSONException {
        return writeJourney((JourneyProduct) journeyProduct);
    }

    @Override
    protected JourneyProduct decode(JSONObject j) throws JSONException {
        // Only the order item list goes through CollectionUtils.nullToEmpty. The other seven
        // values reach the constructor exactly as JsonHelper returns them.
        return new JourneyProduct(this.helper.getNumber(j, "originId"), this.helper.getNumber(j, "destinationId"), CollectionUtils.nullToEmpty(this.helper.getList(j, "orderItems", OrderItem.class)), this.helper.getString(j, "riderEmailAddress"), this.helper.getDate(j, "effectivePurchaseDateUtc"), this.helper.getString(j, "multiLegJourneyId"), this.helper.getString(j, "previousTransferAgencyId"), this.helper.getString(j, "nextTransferAgencyId"));
    }

    protected JSONObject writeJourney(JourneyProduct journeyProduct) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putNumber(json, "originId", journeyProduct.getOriginId());
        this.helper.putNumber(json, "destinationId", journeyProduct.getDestinationId());
        // The list elements are handed to putList, and decode reads them back as OrderItem. For a
        // round trip, the written elements must be convertible to that class.
        this.helper.putList(json, "orderItems", journeyProduct.getOrderItems());
        this.helper.putString(json, "riderEmailAddress", journeyProduct.getRiderEmailAddress());
        this.helper.putDate(json, "effectivePurchaseDateUtc", journeyProduct.getEffectivePurchaseDateUtc());
        this.helper.putString(json, "multiLegJourneyId", journeyProduct.getMultiLegJourneyId());
        this.helper.putString(json, "previousTransferAgencyId", journeyProduct.getPreviousTransferAgencyId());
        this.helper.putString(json, "nextTransferAgencyId", journeyProduct.getNextTransferAgencyId());
        return json;
    }
}
