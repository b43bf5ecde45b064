/*
 * Supplies this package's three JSON converters, all sharing the one JsonHelper passed in.
 */
package app.json3;

import java.util.ArrayList;
import java.util.List;

import app.json5.JsonHelper;

public class AdapterFactory {
    private final JsonHelper mapper;

    public AdapterFactory(JsonHelper mapper) {
        this.mapper = mapper;
    }

    public List createAdapters() {
        // Builds a new list on every call, always in the same order.
        ArrayList list = new ArrayList();
        list.add(new TimestampedIdAdapter(mapper));
        list.add(new RootListAdapter(mapper));
        list.add(new GeolocationAdapter(mapper));
        return list;
    }
}
