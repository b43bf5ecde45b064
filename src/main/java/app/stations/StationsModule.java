package app.stations;

import app.cache.DetailsCache;
import app.config.SdkConfig;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.ticket4.ActiveStationListProvider;
import app.ticket4.StationListProvider;

import network.RequestUrlBuilder;

/**
 * The station list: one StationsRepository, read from the eta stations endpoint
 * ({scheme}://{host}/edge/eta/v1/rider/{brandId}/stations, http when the config is not secure),
 * shared by the origin and destination providers CatalogClient looks up, and by the ticket
 * station details (DetailsCache, registered before the tickets module).
 */
public class StationsModule implements ComponentModule {
    private final SdkConfig config;

    public StationsModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void register(ServiceLocator locator) {
        String url = new RequestUrlBuilder()
                .hostname(config.getHostname())
                .brandId(config.getBrandId())
                .version("v1")
                .path("/stations")
                .secure(config.isSecureConnection())
                .build();
        StationsRepository repository = new StationsRepository(
                locator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class),
                locator.get(HeaderProvider.class),
                url);
        locator.register(repository);
        locator.get(DetailsCache.class).setStations(repository);
        locator.register(new ActiveStationListProvider(repository));
        locator.register(new StationListProvider.StationListProviderFactory(repository));
    }
}
