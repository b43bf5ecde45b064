/*
 * Wires the JSON layer in a set order: the mapper is built over an empty registry, and the
 * JsonHelper is built from that mapper and the locator's TimestampCodec. The registry is filled
 * last with converters made from that helper.
 */
package app.json5;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import time.TimestampCodec;

import java.util.List;

public class ConverterModule implements ComponentModule {

    @Override
    public void configure(ServiceLocator locator) {
        ConverterRegistry registry = new ConverterRegistry();
        JsonMapper mapper = new JsonMapper(registry);
        locator.register(mapper);

        TimestampCodec timestampConverter = (TimestampCodec) locator.get(TimestampCodec.class);
        JsonHelper jsonHelper = new JsonHelper(mapper, timestampConverter);
        locator.register(jsonHelper);
        List converterList = new ConverterFactory(jsonHelper).createConverters();
        registry.replaceAll(converterList);
    }
}
