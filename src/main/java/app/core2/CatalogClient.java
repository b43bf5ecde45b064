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
     * The destinations of an origin station. A new provider is created from the factory for each
     * origin id on every call.
     */
    public Result getDestinationStations(final Integer originStationId) {
        return new Result(
            client.get(StationListProvider.StationListProviderFactory.class).create(originStationId).execute()
        );
    }

    /**
     * The origin stations. Uses the single registered ActiveStationListProvider and takes no id.
     */
    public Result getOriginStations() {
        return new Result(client.get(ActiveStationListProvider.class).execute());
    }
}
