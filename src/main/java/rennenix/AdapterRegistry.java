/*
 * Assembles the JSON converters for the counter and ticket models. Each converter is built around
 * the one JsonHelper passed to the constructor, so all of them read and write through the same
 * helper.
 */
package rennenix;

import app.json5.JsonConverter;
import app.json5.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterRegistry {
    private final JsonHelper jsonHelper;

    public AdapterRegistry(JsonHelper jsonHelper) {
        this.jsonHelper = jsonHelper;
    }

    /**
     * Builds a new list on every call, so callers get separate converter instances, returned in
     * the order they are added.
     */
    public List<JsonConverter> getAdapters() {
        List<JsonConverter> adapters = new ArrayList<>();

        JsonConverter productIdentifierAdapter = new ProductIdentifierAdapter(jsonHelper);
        adapters.add(productIdentifierAdapter);

        JsonConverter counterAdapter = new CounterAdapter(jsonHelper);
        adapters.add(counterAdapter);

        JsonConverter counterPageAdapter = new CounterPageAdapter(jsonHelper);
        adapters.add(counterPageAdapter);

        JsonConverter ticketAdapter = new TicketAdapter(jsonHelper);
        adapters.add(ticketAdapter);

        JsonConverter counterCriteriaAdapter = new CounterCriteriaAdapter(jsonHelper);
        adapters.add(counterCriteriaAdapter);

        return adapters;
    }
}
