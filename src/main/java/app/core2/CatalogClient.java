package app.core2;

import app.di.ServiceLocator;
import app.ticket4.ActiveStationListProvider;
import app.ticket4.StationListProvider;

/**
 * Station list lookups. Every call resolves its provider from the locator again, so nothing is
 * cached here.
 */
public class CatalogClient {
    private final ServiceLocator client;
    private final ServiceBinding config;

    CatalogClient(final ServiceLocator locator, final ServiceBinding context) {
        client = locator;
        config = context;
    }

    /**
     * A new provider is created from the factory for each pid on every call.
     */
    public Result fetchItem(final Integer pid) {
        return new Result(
            client.get(StationListProvider.Factory.class).create(pid).getStations()
        );
    }

    /**
     * Uses the single registered ActiveStationListProvider and takes no id.
     */
    public Result fetchDefault() {
        return new Result(client.get(ActiveStationListProvider.class).getStations());
    }
}
