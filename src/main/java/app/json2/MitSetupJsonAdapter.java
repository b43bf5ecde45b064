/*
 * Converts TransactionMetadata, the object LedgerEntryJsonAdapter nests under
 * "transactionMetadata", to and from a JSON object holding the single boolean mitSetupPayment.
 */
package app.json2;

import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.purchase.TransactionMetadata;

public class MitSetupJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    MitSetupJsonAdapter(JsonHelper mapper) {
        super(TransactionMetadata.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) {
        return toJson((TransactionMetadata) obj);
    }

    @Override
    protected TransactionMetadata decode(JSONObject json) {
        // Neither encode nor decode here declares JSONException, unlike the adapters that handle
        // nested objects.
        return new TransactionMetadata(
                mapper.readBoolean(json, "mitSetupPayment")
        );
    }

    protected JSONObject toJson(TransactionMetadata d) {
        JSONObject json = new JSONObject();

        mapper.writeBoolean(json, "mitSetupPayment", d.getMitSetupPayment());

        return json;
    }
}
