/*
 * Reads and writes one WebPaymentItem as seven keys through the shared JsonHelper: five strings,
 * then "price" and "fee" as numbers. decode passes them to the WebPaymentItem constructor in the
 * order id, name, label, type, url, price, fee. writeWebPaymentItem writes the same keys, so an
 * item round-trips field for field.
 */
package app.json;

import app.checkout.WebPaymentItem;
import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

/**
 * Converts WebPaymentItem, one of a payment option's "entries"; each key is the name of the field it
 * holds, "price" and "fee" in minor units.
 */
public class WebPaymentItemAdapter extends JsonConverter {
    private final JsonHelper helper;

    WebPaymentItemAdapter(JsonHelper jsonHelper) {
        super(WebPaymentItem.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object item) {
        return writeWebPaymentItem((WebPaymentItem) item);
    }

    @Override
    protected WebPaymentItem decode(JSONObject j) {
        // The five string arguments are positional, so their order must match the constructor's;
        // swapping "label" and "type" would still compile.
        return new WebPaymentItem(this.helper.getString(j, "id"), this.helper.getString(j, "name"), this.helper.getString(j, "label"), this.helper.getString(j, "type"), this.helper.getString(j, "url"), this.helper.getNumber(j, "price"), this.helper.getNumber(j, "fee"));
    }

    protected JSONObject writeWebPaymentItem(WebPaymentItem item) {
        JSONObject json = new JSONObject();
        this.helper.putString(json, "id", item.getId());
        this.helper.putString(json, "name", item.getName());
        this.helper.putString(json, "label", item.getLabel());
        this.helper.putString(json, "type", item.getType());
        this.helper.putString(json, "url", item.getUrl());
        // Amounts are written as they are held, with no unit conversion in this adapter.
        this.helper.putNumber(json, "price", item.getPrice());
        this.helper.putNumber(json, "fee", item.getFee());
        return json;
    }
}
