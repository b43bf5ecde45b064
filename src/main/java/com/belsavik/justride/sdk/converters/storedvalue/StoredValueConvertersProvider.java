/*
 * Collects every stored-value JSON converter into one list so the caller can register them
 * together. Each converter is built around the same JsonConverter passed to the constructor. The
 * list also includes the converters from AutoloadsConvertersProvider, which are appended after the
 * directly created ones.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class StoredValueConvertersProvider {

    /**
     * The single JsonConverter shared by every converter this provider creates; it is set once in
     * the constructor and never replaced.
     */
    private final JsonConverter jsonConverter;

    public StoredValueConvertersProvider(final JsonConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
    }

    /**
     * Builds a fresh ArrayList on each call, so callers get independent lists they can modify.
     * Converter instances are also new on each call rather than cached.
     */
    public List<BaseConverter<?>> provide() {
        List<BaseConverter<?>> converters = new ArrayList<>();
        converters.add(new StoredValueBalanceResponseConverter(jsonConverter));
        converters.add(new StoredValuePotsConverter(jsonConverter));
        converters.add(new TopUpStoredValueRequestV1Converter(jsonConverter));
        converters.add(new TopUpStoredValueResponseV1Converter(jsonConverter));
        converters.add(new TopUpRestrictionsConverter(jsonConverter));
        converters.add(new PotConverter(jsonConverter));
        converters.add(new TopUpInstrumentsResponseConverter(jsonConverter));
        converters.add(new RestrictionsConverter(jsonConverter));
        converters.add(new InCommBarcodeRequestConverter(jsonConverter));
        converters.add(new InCommBarcodeResponseConverter(jsonConverter));
        converters.add(new TopUpRequestConverter(jsonConverter));
        converters.add(new TopUpStoredValueRequestV2Converter(jsonConverter));
        converters.add(new TopUpStoredValueResponseV2Converter(jsonConverter));
        converters.add(new AutoloadConfigConverter(jsonConverter));
        converters.add(new AutoloadConfigResponseConverter(jsonConverter));

        // The autoload converters are built with the same JsonConverter and added after the
        // fifteen converters above, so they come last in the returned list.
        converters.addAll(new AutoloadsConvertersProvider(jsonConverter).provide());

        return converters;
    }
}
