/*
 * Converts a TopUpRequest to and from a flat JSON object with three string fields: ledgerPosition,
 * reason and svaId. Both directions read and write the same key constants, so a model written out
 * and read back keeps all three values.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpRequest;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpRequestConverter extends BaseConverter<TopUpRequest> {

    /**
     * These are the JSON key names used in both directions, so renaming one changes both the
     * parsed and the produced JSON.
     */
    private static final String KEY_LEDGER_POSITION = "ledgerPosition";
    private static final String KEY_REASON = "reason";
    private static final String KEY_SVA_ID = "svaId";

    /**
     * The constructor is package-private, so code outside this package gets this converter through
     * StoredValueConvertersProvider.
     */
    TopUpRequestConverter(@Nonnull JsonConverter jsonConverter) {
        super(jsonConverter, TopUpRequest.class);
    }

    @Nonnull
    @Override
    protected TopUpRequest convertJSONObjectToModel(@Nonnull JSONObject jsonObject) throws JSONException {
        // The constructor arguments are ledger position, reason, then svaId, all read with the
        // same getString helper.
        return new TopUpRequest(getString(jsonObject, KEY_LEDGER_POSITION),
            getString(jsonObject, KEY_REASON),
            getString(jsonObject, KEY_SVA_ID));
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull TopUpRequest model) throws JSONException {
        JSONObject json = new JSONObject();
        putString(json, KEY_LEDGER_POSITION, model.getLedgerPosition());
        putString(json, KEY_REASON, model.getReason());
        putString(json, KEY_SVA_ID, model.getSvaId());

        return json;
    }
}
