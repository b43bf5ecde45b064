/*
 * Builds a list of converters for autoload models, each created with the JsonConverter passed to
 * the constructor. Every call to provide returns a new list holding new converter instances.
 */
package com.belsavik.justride.sdk.converters.storedvalue;

import com.belsavik.justride.sdk.converters.BaseConverter;
import com.belsavik.justride.sdk.converters.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class AutoloadsConvertersProvider {

    /**
     * Held so that each call to provide can construct fresh converters sharing this one
     * JsonConverter.
     */
    private final JsonConverter jsonConverter;

    public AutoloadsConvertersProvider(JsonConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
    }

    public List<BaseConverter<?>> provide() {
        // A new ArrayList each time, so changes a caller makes to it do not affect later calls.
        final List<BaseConverter<?>> result = new ArrayList<>();
        result.add(new CreateAutoloadRequestConverter(jsonConverter));
        result.add(new AutoloadInternalConverter(jsonConverter));
        result.add(new AutoloadInternalListConverter(jsonConverter));
        result.add(new AutoloadThresholdRestrictionsConverter(jsonConverter));
        result.add(new AutoloadAmountRestrictionsConverter(jsonConverter));
        result.add(new AutoloadThresholdRestrictionsConverter(jsonConverter));
        result.add(new AutoloadUpdateRequestBodyConverter(jsonConverter));
        return result;
    }
}
