/*
 * Supplies six converters for the threshold, autoload and limit types, all sharing one JsonHelper.
 * AdapterRegistry appends this list to its own.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class JsonAdapterRegistry {
	
	private final JsonHelper converter;

    public JsonAdapterRegistry(JsonHelper converter) {
        this.converter = converter;

    } 

    /**
     * Each call returns a new list of new instances.
     */
    public List<JsonConverter> getAdapters() {
           
        List<JsonConverter> converters = new ArrayList<>();
        converters.add(new ThresholdPairJsonAdapter(converter));
        converters.add(new AutoloadJsonAdapter(converter));
        converters.add(new AutoloadsJsonAdapter(converter));
        converters.add(new BalanceRangeJsonAdapter(converter));
        converters.add(new AmountLimitsJsonAdapter(converter)); 
        converters.add(new ThresholdAmountJsonAdapter(converter));       

        return converters;
    }
}
