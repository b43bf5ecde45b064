/*
 * Wires the ticket parsing, barcode, palette and ticket-details objects into the shared
 * ServiceLocator. register looks up Clock, SettingsProvider.Settings, StatusResolver,
 * ThrowableMapper, TicketRetriever, CalendarProvider, FeatureFlags, TimeSyncResolver and other
 * services, so each of them must already be registered when it runs. Each new object is built from
 * ones created earlier in the same call, ending with a TicketDetailsBuilder that receives the
 * module's channel id.
 */
package app.injection;

import app.activation.GracePeriodChecker;
import app.activation.StatusResolver;
import app.activation.StatusResultFactory;
import app.cache.ConfigCache;
import app.config3.FeatureFlags;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.json5.JsonMapper;
import app.palette.EntryMapper;
import app.palette.PaletteCalculator;
import app.palette.PaletteConfig;
import app.palette.PaletteLoader;
import app.retry.RetryPolicy;
import app.sync2.TimeQueryFactory;
import app.sync2.TimeSyncResolver;
import app.ticket4.TicketMetadataFileReader;
import app.tickets.TicketDetailsBuilder;
import app.tickets.TicketDisplayConfigLoader;
import app.tickets.TicketMapper;
import app.tickets.TicketRetriever;
import app.tickets.TicketStoreModule;
import app.util.CalendarProvider;
import app.util.SettingsProvider;
import app.util.ThrowableMapper;
import barcode.BarcodeTicketHandler;
import barcode.TicketParser;
import time.Clock;

public class CoreModule implements ComponentModule {
    /**
     * Passed unchanged as the last argument of the TicketDetailsBuilder; it is fixed for each
     * module instance.
     */
    private final String channelId;

    public CoreModule(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void register(ServiceLocator serviceLocator) {
        // One cache instance is both registered and handed straight to the ticket parser, so later
        // lookups of ConfigCache.Store return the parser's own cache.
        ConfigCache.Store configCache = new ConfigCache.Store();
        serviceLocator.register(configCache);
        TicketParser ticketParser = new TicketParser(serviceLocator.get(Clock.class), serviceLocator.get(SettingsProvider.Settings.class), configCache, RetryPolicy.fixed(1), serviceLocator.get(StatusResolver.class), serviceLocator.get(ThrowableMapper.class), 1);
        serviceLocator.register(ticketParser);
        // Built on the parser above rather than looked up, so the handler uses this module's
        // parser together with the locator's TicketRetriever.
        BarcodeTicketHandler barcodeParser = new BarcodeTicketHandler(ticketParser, serviceLocator.get(TicketRetriever.class));
        serviceLocator.register(barcodeParser);
        EntryMapper paletteStore = new EntryMapper();
        serviceLocator.register(paletteStore);
        // The palette chain feeds EntryMapper into the calculator factory, that into the loader
        // factory, and the loader factory into PaletteConfig; each one is registered as soon as it
        // is built.
        PaletteCalculator.PaletteCalculatorFactory paletteCalculator = new PaletteCalculator.PaletteCalculatorFactory(serviceLocator.get(CalendarProvider.class), paletteStore);
        serviceLocator.register(paletteCalculator);
        PaletteLoader.PaletteLoaderFactory paletteParser = new PaletteLoader.PaletteLoaderFactory(paletteCalculator);
        serviceLocator.register(paletteParser);
        PaletteConfig paletteConfig = new PaletteConfig(serviceLocator.get(TicketRetriever.class), paletteParser, serviceLocator.get(FeatureFlags.class));
        serviceLocator.register(paletteConfig);
        // These three helpers are not registered; they exist only as arguments to the
        // TicketDetailsBuilder below.
        TimeQueryFactory timeQueryFactory = new TimeQueryFactory(serviceLocator.get(TimeSyncResolver.class));
        StatusResultFactory statusResolver = new StatusResultFactory(serviceLocator.get(StatusResolver.class));
        TicketDisplayConfigLoader displayConfigLoader = new TicketDisplayConfigLoader(serviceLocator.get(TicketMetadataFileReader.class), serviceLocator.get(FeatureFlags.class), serviceLocator.get(ThrowableMapper.class));
        TicketDetailsBuilder ticketLoaderProxy = new TicketDetailsBuilder(serviceLocator.get(FeatureFlags.class), serviceLocator.get(TicketStoreModule.TicketStore.class), serviceLocator.get(TicketMapper.class), barcodeParser, paletteParser, statusResolver, timeQueryFactory, displayConfigLoader, serviceLocator.get(GracePeriodChecker.Factory.class), serviceLocator.get(JsonMapper.class), this.channelId);
        serviceLocator.register(ticketLoaderProxy);
    }
}
