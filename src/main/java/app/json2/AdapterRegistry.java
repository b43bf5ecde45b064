/*
 * Builds the full list of JSON converters, seventeen of its own followed by those from
 * JsonAdapterRegistry. Every converter shares the one JsonHelper given to the constructor.
 */
package app.json2;

import app.json5.JsonConverter;
import app.json5.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterRegistry {

	private final JsonHelper converter;

    public AdapterRegistry(JsonHelper converter) {
        this.converter = converter;

    } 

    /**
     * Each call builds a new list of new converter instances, so a caller can change the returned
     * list without affecting later calls.
     */
    public List<JsonConverter> getAdapters() {
           
        List<JsonConverter> converters = new ArrayList<>();
        converters.add(new PotsJsonAdapter(converter));
        // PrimaryJsonAdapter2 sits near the top, while PrimaryJsonAdapter comes last among this
        // class's own entries.
        converters.add(new PrimaryJsonAdapter2(converter));
        converters.add(new RangeJsonAdapter(converter));
        converters.add(new TopupRestrictionsJsonAdapter(converter));
        converters.add(new BalanceJsonAdapter(converter));
        converters.add(new TopupJsonAdapter(converter)); 
        converters.add(new ItemsTopUpJsonAdapter(converter));                
        converters.add(new CurrencyLimitsJsonAdapter(converter));
        converters.add(new ThresholdsJsonAdapter(converter)); 
        converters.add(new BarcodeJsonAdapter(converter));        
        converters.add(new LedgerEntryJsonAdapter(converter));        
        converters.add(new MitSetupJsonAdapter(converter));        
        converters.add(new Auth3dsTopUpJsonAdapter(converter));        
        converters.add(new PurchaseResultJsonAdapter(converter));        
        converters.add(new AuthorizationResultJsonAdapter(converter));
        converters.add(new AutoloadSettingsJsonAdapter(converter));        
        converters.add(new PrimaryJsonAdapter(converter));  

        // The secondary registry's six converters are appended after PrimaryJsonAdapter, so they
        // always follow every converter listed above.
        converters.addAll(new JsonAdapterRegistry(converter).getAdapters());        

        return converters;
    }
}
