/*
 * Builds the storage-backed caches and the remote-data services and registers each of them with
 * the ServiceLocator. It looks up FileStore2, JsonMapper and Dispatcher from the locator, so those
 * must already be registered before registerComponents runs. The three cache providers share the
 * one FileStore2 looked up first. The TicketDetailConverter instance that is registered is the
 * same one passed into CardRepository.
 */
package app.analytics;

import app.storage.FileStore2;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.remote.TicketDetailConverter;
import app.remote.CardRepository;

import app.json5.JsonMapper;

import events.Dispatcher;

import app.modules2.ExtraInfoStore;

import app.cache.DetailsCache;
import app.cardcache.CardCache;
import app.stationcache.ServingStationCache;
import app.stationlist.AllStationsCache;

public class AnalyticsComponentRegistrar implements ComponentModule {

    @Override
    public void registerComponents(ServiceLocator locator) {
        FileStore2 store = locator.get(FileStore2.class);
        CardCache.Provider cardCache = new CardCache.Provider(store);
        ServingStationCache.Provider servingStationCache = new ServingStationCache.Provider(store);
        AllStationsCache.Provider allStationsCache = new AllStationsCache.Provider(store);

        locator.register(cardCache);
        locator.register(servingStationCache);
        locator.register(allStationsCache);
        // The station details by station id, from the station list StationsModule hands in.
        locator.register(new DetailsCache());

        // Kept in a local so CardRepository receives the same converter object that is registered
        // here.
        TicketDetailConverter ticketDetailConverter = new TicketDetailConverter();
        locator.register(ticketDetailConverter);
        locator.register(new CardRepository(locator.get(FileStore2.class), locator.get(JsonMapper.class), locator.get(Dispatcher.class), ticketDetailConverter));
        locator.register(new ExtraInfoStore(locator.get(FileStore2.class), locator.get(JsonMapper.class)));
    }
}
