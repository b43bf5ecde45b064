/*
 * Converts TopUpRequest, the object Auth3dsTopUpJsonAdapter nests under "topUpRequest", to and
 * from a JSON object with three strings and one nested TransactionMetadata.
 */
package app.json2;

import org.json.JSONException;
import org.json.JSONObject;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.purchase.TopUpRequest;
import app.purchase.TransactionMetadata;

public class LedgerEntryJsonAdapter extends JsonConverter {

    private final JsonHelper mapper;

    LedgerEntryJsonAdapter(JsonHelper mapper) {
        super(TopUpRequest.class);
        this.mapper = mapper;
    }

    @Override
    protected JSONObject encode(Object obj) throws JSONException {
        // Only TopUpRequest is expected here; anything else fails the cast.
        return toJson((TopUpRequest) obj);
    }

    @Override
    protected TopUpRequest decode(JSONObject json) throws JSONException {
        // Reads in constructor order: ledgerPosition, reason, transactionMetadata, svaId. Swapping
        // two string keys would still compile but would silently swap their values.
        return new TopUpRequest(
                mapper.readString(json, "ledgerPosition"),
                mapper.readString(json, "reason"),
                (TransactionMetadata) mapper.readObject(json, "transactionMetadata", TransactionMetadata.class),
                mapper.readString(json, "svaId")
        );
    }

    protected JSONObject toJson(TopUpRequest d) throws JSONException {
        JSONObject json = new JSONObject();

        // Writes the same four keys that decode reads, so encoding and decoding stay symmetric.
        mapper.writeString(json, "ledgerPosition", d.getLedgerPosition());
        mapper.writeString(json, "reason", d.getReason());
        mapper.writeObject(json, "transactionMetadata", d.getTransactionMetadata());
        mapper.writeString(json, "svaId", d.getSvaId());

        return json;
    }
}
