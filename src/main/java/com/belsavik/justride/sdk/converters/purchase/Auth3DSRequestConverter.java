/*
 * Maps an Auth3DSRequest to and from a JSON object with four keys: a nested amount read as Price,
 * a transactions array read as Payment items, a string request reference and a nested user
 * identity. The class arguments passed to the base-class helpers set which model type each nested
 * value is read as. The JsonConverter given at construction goes straight to the base class along
 * with the model class.
 */
package com.belsavik.justride.sdk.converters.purchase;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.purchase.Auth3DSRequest;
import com.belsavik.justride.sdk.internal.models.purchase.Payment;
import com.belsavik.justride.sdk.models.purchase.UserIdentity;
import com.belsavik.justride.sdk.models.ticket.Price;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class Auth3DSRequestConverter extends BaseConverter<Auth3DSRequest> {

    private static final String KEY_TRANSACTIONS = "transactions";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_USER_IDENTITY = "userIdentity";
    private static final String KEY_REQUEST_REFERENCE = "requestReference";

    Auth3DSRequestConverter(JsonConverter jsonConverter) {
        super(jsonConverter, Auth3DSRequest.class);
    }

    @Nonnull
    @Override
    protected Auth3DSRequest convertJSONObjectToModel(@Nonnull JSONObject source) throws JSONException {
        // Arguments are positional, so the read order (amount, transactions, reference, identity)
        // must match the Auth3DSRequest constructor. It does not need to match the order the
        // writer below uses.
        return new Auth3DSRequest(
                getJSONObject(source, KEY_AMOUNT, Price.class),
                getJSONArray(source, KEY_TRANSACTIONS, Payment.class),
                getString(source, KEY_REQUEST_REFERENCE),
                getJSONObject(source, KEY_USER_IDENTITY, UserIdentity.class)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull Auth3DSRequest source) throws JSONException {
        final JSONObject result = new JSONObject();
        putJSONArray(result, KEY_TRANSACTIONS, source.getTransactions());
        putJSONObject(result, KEY_AMOUNT, source.getAmount());
        putJSONObject(result, KEY_USER_IDENTITY, source.getUserIdentity());
        putString(result, KEY_REQUEST_REFERENCE, source.getRequestReference());
        return result;
    }
}
