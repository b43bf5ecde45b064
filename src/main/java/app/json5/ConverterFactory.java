/*
 * Gathers the JSON converters from seven providers into one list in a fixed order, building each
 * provider with the same JsonHelper.
 */
package app.json5;

import app.json2.AdapterRegistry;
import app.json.adapters.AdapterFactory;
import app.fare2.FareConverters;
import app.serialization2.ConverterProvider;
import app.json.JsonConverterRegistry;

import java.util.ArrayList;
import java.util.List;

public class ConverterFactory {

    private final JsonHelper engine;

    ConverterFactory(JsonHelper engine) {
        this.engine = engine;
    }

    /**
     * Order matters to ConverterRegistry.replaceAll: if two providers return converters for the
     * same type, the one added later replaces the earlier one.
     */
    public List createConverters() {
        List list = new ArrayList();
        list.addAll(new ConverterProvider(engine).createConverters());
        list.addAll(new JsonConverterRegistry(engine).getConverters());
        list.addAll(new AdapterRegistry(engine).getAdapters());
        list.addAll(new AdapterFactory(engine).getAdapters());
        list.addAll(new app.json3.AdapterFactory(engine).createAdapters());
        list.addAll(new serialization.AdapterFactory(engine).createAdapters());
        list.addAll(new FareConverters(engine).all());
        return list;
    }
}
