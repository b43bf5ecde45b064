/*
 * Converts AutoloadInternal records to and from JSON objects with nine fields. An id, a status and
 * a deactivation reason are strings, and threshold and amount are nested Money objects. Four long
 * values sit under the lastChargedAt, createdAt, updatedAt and deactivatedAt keys. Reading builds
 * the model in one positional constructor call, and writing puts every getter back under the key
 * it was read from.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternal;
import com.belsavik.justride.sdk.models.common.Money;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoloadInternalConverter extends BaseConverter<AutoloadInternal> {

    /**
     * JSON key names shared by reader and writer, so changing one alters the format in both
     * directions.
     */
    private static final String KEY_SVA_AUTOLOAD_ID = "svaAutoloadId";
    private static final String KEY_THRESHOLD = "threshold";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_STATUS = "status";
    private static final String KEY_LAST_CHARGED_AT = "lastChargedAt";
    private static final String KEY_CREATED_AT = "createdAt";
    private static final String KEY_UPDATED_AT = "updatedAt";
    private static final String KEY_DEACTIVATED_AT = "deactivatedAt";
    private static final String KEY_DEACTIVATION_REASON = "deactivationReason";

    AutoloadInternalConverter(JsonConverter jsonConverter) {
        super(jsonConverter, AutoloadInternal.class);
    }

    @Nonnull
    @Override
    protected AutoloadInternal convertJSONObjectToModel(@Nonnull JSONObject source) throws JSONException {
        // Argument order follows the AutoloadInternal constructor: id, threshold, amount, status,
        // then the four longs, then the reason. The longs come in the order lastChargedAt,
        // createdAt, updatedAt, deactivatedAt. They share a type, so a reordering would compile
        // and move values between fields.
        return new AutoloadInternal(
                getString(source, KEY_SVA_AUTOLOAD_ID),
                getJSONObject(source, KEY_THRESHOLD, Money.class),
                getJSONObject(source, KEY_AMOUNT, Money.class),
                getString(source, KEY_STATUS),
                getLong(source, KEY_LAST_CHARGED_AT),
                getLong(source, KEY_CREATED_AT),
                getLong(source, KEY_UPDATED_AT),
                getLong(source, KEY_DEACTIVATED_AT),
                getString(source, KEY_DEACTIVATION_REASON)
        );
    }

    @Nonnull
    @Override
    protected JSONObject convertModelToJSONObject(@Nonnull AutoloadInternal source) throws JSONException {
        final JSONObject result = new JSONObject();
        putString(result, KEY_SVA_AUTOLOAD_ID, source.getSvaAutoloadId());
        // threshold and amount are written through the nested-object helper, matching the
        // Money.class reads above.
        putJSONObject(result, KEY_THRESHOLD, source.getThreshold());
        putJSONObject(result, KEY_AMOUNT, source.getAmount());
        putString(result, KEY_STATUS, source.getStatus());
        putLong(result, KEY_LAST_CHARGED_AT, source.getLastChargedAt());
        putLong(result, KEY_CREATED_AT, source.getCreatedAt());
        putLong(result, KEY_UPDATED_AT, source.getUpdatedAt());
        putLong(result, KEY_DEACTIVATED_AT, source.getDeactivatedAt());
        putString(result, KEY_DEACTIVATION_REASON, source.getDeactivationReason());
        return result;
    }
}
