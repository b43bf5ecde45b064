/*
 * Converts a TopUpStoredValueResponseV2 to and from JSON. The JSON has four string fields (error,
 * outcome, purchaseId and requestReference) and a transactions array whose elements are
 * PaymentTransaction models. The reading and writing methods use the same five keys in the same
 * order, so a response written out and read back keeps every field.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.PaymentTransaction;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueResponseV2;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpStoredValueResponseV2Converter extends BaseConverter<TopUpStoredValueResponseV2> {

    /**
     * This key holds an array of PaymentTransaction objects; the four keys below hold plain
     * strings.
     */
    private static final String KEY_TRANSACTIONS = "transactions";

    private static final String KEY_OUTCOME = "outcome";
    private static final String KEY_ERROR = "error";
    private static final String KEY_REQUEST_REFERENCE = "requestReference";
    private static final String KEY_PURCHASE_ID = "purchaseId";

    TopUpStoredValueResponseV2Converter(@Nonnull JsonConverter jsonConverter) {
        super(jsonConverter, TopUpStoredValueResponseV2.class);
    }

    @Nonnull
    @Override
    protected TopUpStoredValueResponseV2 convertJSONObjectToModel(@Nonnull JSONObject jsonObject) throws JSONException {
        // The model constructor's arguments are error, outcome, purchaseId, requestReference, then
        // transactions. Keep this order if the constructor changes, because all four strings share
        // one type and the compiler cannot catch a swap.
        return new TopUpStoredValueResponseV2(getString(jsonObject, KEY_ERROR),
            getString(jsonObject, KEY_OUTCOME),
            getString(jsonObject, KEY_PURCHASE_ID),
            getString(jsonObject, KEY_REQUEST_REFERENCE),
            getJSONArray(jsonObject, KEY_TRANSACTIONS, PaymentTransaction.class));
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull TopUpStoredValueResponseV2 model) throws JSONException {
        JSONObject json = new JSONObject();
        putString(json, KEY_ERROR, model.getError());
        putString(json, KEY_OUTCOME, model.getOutcome());
        putString(json, KEY_PURCHASE_ID, model.getPurchaseId());
        putString(json, KEY_REQUEST_REFERENCE, model.getRequestReference());
        // The element type is not passed when writing, unlike reading, where
        // PaymentTransaction.class tells the helper what to build from each array element.
        putJSONArray(json, KEY_TRANSACTIONS, model.getTransactions());

        return json;
    }
}
