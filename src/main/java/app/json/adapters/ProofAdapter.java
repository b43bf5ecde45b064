package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Proof;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Proof} 
 * object to JSON and vice versa.
 */
public class ProofAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    ProofAdapter(JsonHelper converter) {
        // encode casts to Proof, so this converter must only receive Proof instances.
        super(Proof.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link Proof}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((Proof) object);
    }

    /**
     * Map the JSON object to a {@link Proof} object.
     * 
     * @param object            the JSON object
     * @return             the {@link Proof} object
     */
    @Override
    protected Proof decode(JSONObject object) {
        // Gender comes first, then the proof id. Both are strings, so the order matters. The
        // upper-case keys must match exactly, because JSON keys are case-sensitive.
        return new Proof(
            converter.getString(object, "GENDER"), 
            converter.getString(object, "PROOF_ID")
        );
    }

    /**
     * Map the {@link Proof} object to a JSON object.
     * 
     * @param obj           the {@link Proof} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final Proof obj) {
        final JSONObject data = new JSONObject();

        // The same upper-case keys are used as in decode.
        converter.putString(data, "GENDER", obj.getGender());
        converter.putString(data, "PROOF_ID", obj.getProofId());

        return data;
    }
}
