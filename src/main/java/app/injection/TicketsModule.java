/*
 * Builds and registers the ticket storage, time sync, status, retrieval, filtering, sorting and
 * ticket-details objects in the ServiceLocator. register runs from top to bottom, and many steps
 * look up something an earlier step registered, such as ItemValidator, SyncTaskQueue,
 * WindowChecker and GracePeriodChecker.Factory, so moving a registration below its lookup breaks
 * the wiring. The ReceiptStore, RemoteClient and one ServerClient come from cached fields, so
 * internal uses and registered copies are the same instances. FileStore2, JsonMapper, Clock,
 * ThrowableMapper, TicketStorageInfo, ActivationReader and other services must already be in the
 * locator.
 */
package app.injection;

import java.util.List;

import app.activation.GracePeriodChecker;
import app.activation.ResultFactory;
import app.activation.StatusResolver;
import app.activation.ValidityTimestamps;
import app.activation.WindowChecker;
import app.activations.ActivationReader;
import app.auth.credentials.AppIdProvider;
import app.config3.FeatureFlags;
import app.delete.BatchDeleter;
import app.delete.TicketFileDeleter;
import app.cache.DetailsCache;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogReporter;
import app.json5.JsonMapper;
import app.palette.PaletteLoader;
import app.modules2.ExtraInfoStore;
import app.persistence.ReceiptStore;
import app.persistence.RemoteClient;
import app.persistence.ServerClient;
import app.queue.SyncTaskQueue;
import app.scheduler.SyncScheduler;
import app.services.AccountFileReader;
import app.sort.CompositeStrategyBuilder;
import app.sort.ItemComparator;
import app.sort.ItemIdComparator;
import app.sort.SortComparator;
import app.sort.SortStrategyFactory;
import app.storage.FileStore2;
import app.storage.SecureStorage;
import app.storage.StoragePaths;
import app.storage.ValueReader;
import app.sync.SyncErrorCollector;
import app.sync.TicketSyncer;
import app.sync2.TimeQuery;
import app.sync2.TimeQueryFactory;
import app.sync2.TimeSyncResolver;
import app.ticket.activation.ActivationLimitChecker;
import app.ticket.activation.TicketStorage;
import app.ticket.activation.TicketUsageSyncer;
import app.ticket.filter.ActiveTicketFilter;
import app.ticket.filter.ProductFilter;
import app.ticket.filter.UsedTicketFilter;
import app.ticket4.TicketMetadataFileReader;
import app.ticket6.TicketInfoFormatter;
import app.tickets.TicketConverter;
import app.tickets.TicketCountUpdater;
import app.tickets.TicketDetailsBuilder;
import app.tickets.TicketDisplayConfigLoader;
import app.tickets.TicketDetailsStore;
import app.tickets.TicketEndUpdater;
import app.tickets.TicketFileReader;
import app.tickets.TicketFlagger;
import app.tickets.TicketIndexUpdater;
import app.tickets.TicketInfoLoader;
import app.tickets.TicketListFetcher;
import app.tickets.TicketListMapper;
import app.tickets.TicketLoader;
import app.tickets.TicketMapper;
import app.tickets.TicketMetadataResolver;
import app.tickets.TicketNotifier;
import app.tickets.TicketPriceUpdater;
import app.tickets.TicketQuery;
import app.tickets.TicketRefResolver;
import app.tickets.TicketRepository;
import app.tickets.TicketRetriever;
import app.tickets.TicketScoreUpdater;
import app.tickets.TicketSettings;
import app.tickets.TicketSource;
import app.tickets.TicketSourceProxy;
import app.tickets.TicketStatusLoader;
import app.timing.TimeRangeCalculator;
import app.util.DataStore;
import app.util.ThrowableMapper;
import app.util.ValueFormatter;
import app.validation.ItemValidator;
import barcode.BarcodeTicketHandler;
import events.Dispatcher;
import files.FilePaths;

import java.io.File;
import time.Clock;

public class TicketsModule implements ComponentModule {
    /**
     * Handed only to TimeQuery.
     */
    private final String environmentName;
    /**
     * Lazily built caches: each getter below creates its object on the first call and returns the
     * same one afterwards, so the ReceiptStore and the registrations share instances.
     */
    private ServerClient localStore;
    private ReceiptStore repository;
    private RemoteClient remoteClient;

    public TicketsModule(String environmentName) {
        this.environmentName = environmentName;
    }

    private ServerClient getLocalStore(ServiceLocator components) {
        if (this.localStore == null) {
            this.localStore = new ServerClient(components.get(SecureStorage.class), components.get(JsonMapper.class));
        }

        return this.localStore;
    }

    /**
     * Creating the ReceiptStore also creates the RemoteClient and the cached ServerClient if they
     * do not exist yet; it needs TicketStorageInfo and ErrorLogReporter to be registered already.
     */
    private ReceiptStore getRepository(ServiceLocator components) {
        if (this.repository == null) {
            this.repository = new ReceiptStore(getRemoteClient(components), components.get(ThrowableMapper.class), components.get(TicketStorageInfo.class), getLocalStore(components), components.get(ErrorLogReporter.class));
        }

        return this.repository;
    }

    private RemoteClient getRemoteClient(ServiceLocator components) {
        if (this.remoteClient == null) {
            this.remoteClient = new RemoteClient(components.get(FileStore2.class));
        }

        return this.remoteClient;
    }

    @Override
    public void register(ServiceLocator components) {
        // Registered, and also handed directly to TimeQuery.
        TimeRangeCalculator timeService = new TimeRangeCalculator();
        components.register(timeService);

        // Registering the repository first builds the RemoteClient and ServerClient inside it; the
        // later getter calls return those same cached objects.
        ReceiptStore repository = this.getRepository(components);
        components.register(repository);

        RemoteClient remoteClient = this.getRemoteClient(components);
        components.register(remoteClient);

        TicketFileDeleter fileDeleter = new TicketFileDeleter(components.get(FileStore2.class));
        components.register(fileDeleter);

        // Uses the same TicketFileDeleter instance that is registered just above.
        BatchDeleter batchDeleter = new BatchDeleter(fileDeleter, components.get(ThrowableMapper.class), components.get(TicketStorageInfo.class), components.get(ErrorLogReporter.class));
        components.register(batchDeleter);

        // The TimeQuery uses the TimeRangeCalculator and this module's environment name.
        // TimeSyncResolver wraps it with the Clock, and that resolver is passed to the status,
        // retrieval and mapping objects below.
        TimeQuery api2 = new TimeQuery(timeService, components.get(Clock.class), components.get(ThrowableMapper.class), this.environmentName);
        components.register(api2);
        TimeSyncResolver timeSync = new TimeSyncResolver(api2, components.get(Clock.class));
        components.register(timeSync);

        // Must be registered before the StatusResolver line, which looks it up.
        components.register(new ItemValidator());
        StatusResolver statusResolver = new StatusResolver(components.get(Clock.class), timeSync, components.get(ErrorLogReporter.class), components.get(ItemValidator.class));
        components.register(statusResolver);

        // Not registered; it is only an argument to TicketRetriever.
        TicketFileReader ticketReaderV1 = new TicketFileReader(components.get(FileStore2.class), components.get(JsonMapper.class));

        // A second ServerClient, built separately from the cached one, so TicketRetriever does not
        // share it with the ReceiptStore or SyncErrorCollector.
        ServerClient itemRepository = new ServerClient(components.get(SecureStorage.class), components.get(JsonMapper.class));
        components.register(itemRepository);

        // The updaters, flagger, notifier and ValidityTimestamps are created inline and
        // belong to TicketRetriever alone. They cannot be looked up from the locator.
        TicketRetriever ticketRetriever = new TicketRetriever(timeSync, ticketReaderV1, statusResolver, itemRepository, components.get(ActivationReader.class), new TicketPriceUpdater(), new TicketCountUpdater(), new TicketScoreUpdater(), new TicketIndexUpdater(), new TicketEndUpdater(), new TicketFlagger(), new TicketNotifier(components.get(Dispatcher.class)), new TicketRefResolver(components.get(DetailsCache.class)), components.get(AccountFileReader.class), components.get(AppIdProvider.class), new ValidityTimestamps());
        components.register(ticketRetriever);
        // The barcode handler BarcodeComponentRegistrar reads. CoreModule would build it on its ticket
        // parser, which encodes dynamic barcodes; no such parser exists, so a dynamic barcode fails to
        // encode and a static one keeps its payload.
        components.register(new barcode.BarcodeTicketHandler((code, ticket, encodeFlag) -> new app.result.Result<>(null,
                new app.ticket.errors.TicketValidationError(app.ticket.errors.TicketValidationError.VALIDATION_CODE_100,
                        "No encoder for dynamic barcodes")), ticketRetriever));

        // The same checker instance is later given to TicketUsageSyncer.
        ActivationLimitChecker limitChecker = new ActivationLimitChecker();
        components.register(limitChecker);

        // TicketLoader wraps the retriever and is itself shared by TicketSource and TicketSyncer.
        TicketLoader ticketLoaderProxy = new TicketLoader(ticketRetriever, components.get(ErrorLogReporter.class));
        components.register(ticketLoaderProxy);

        TicketSource ticketSourceProxy = new TicketSource(components.get(ThrowableMapper.class), ticketLoaderProxy, components.get(TicketStorageInfo.class));
        components.register(ticketSourceProxy);

        TicketSyncer ticketSyncerProxy = new TicketSyncer(components.get(ThrowableMapper.class), components.get(ActivationReader.class), ticketLoaderProxy, components.get(TicketStorageInfo.class), components.get(ExtraInfoStore.class), components.get(ErrorLogReporter.class));
        components.register(ticketSyncerProxy);

        // Returns the ServerClient already created for the ReceiptStore, so the registered one and
        // the one inside the repository are the same object.
        ServerClient localStore = this.getLocalStore(components);
        components.register(localStore);

        // Gets the cached ServerClient and ReceiptStore, plus the BatchDeleter built above.
        SyncErrorCollector syncErrorCollector = new SyncErrorCollector(this.getLocalStore(components), components.get(ActivationReader.class), batchDeleter, this.getRepository(components), components.get(ExtraInfoStore.class));
        components.register(syncErrorCollector);

        // The queue is registered first because the next line looks it up to build the scheduler
        // factory.
        components.register(new SyncTaskQueue());
        SyncScheduler.Factory syncScheduler = new SyncScheduler.Factory(components.get(SyncTaskQueue.class));
        components.register(syncScheduler);

        TicketConverter ticketConverter = new TicketConverter();
        components.register(ticketConverter);

        // One TicketListMapper, built on the registered TicketConverter, is shared by the query
        // factory and the status loader.
        TicketListMapper ticketMapper = new TicketListMapper(ticketConverter);
        components.register(ticketMapper);

        // WindowChecker and GracePeriodChecker.Factory are registered here because the ticket
        // details builder and the formatter factory at the end look them up.
        components.register(new WindowChecker(components.get(Clock.class)));

        components.register(new GracePeriodChecker.Factory(components.get(Clock.class)));

        // The composite strategy is looked up by name, and the ItemComparator is cast to
        // SortComparator, which throws ClassCastException if the registered comparator is not a
        // SortComparator.
        ActiveTicketFilter.ActiveTicketFilterFactory activeTicketsProxy = new ActiveTicketFilter.ActiveTicketFilterFactory(components.getNamed(CompositeStrategyBuilder.class, "AvailableTicketsCompositeStrategyFactory"), (SortComparator) components.get(ItemComparator.class));
        components.register(activeTicketsProxy);

        // Same cast as above, applied to the registered ItemIdComparator.
        UsedTicketFilter usedTicketsProxy = new UsedTicketFilter((SortComparator) components.get(ItemIdComparator.class));
        components.register(usedTicketsProxy);

        // Filters with the List registered under the name supportedFeatureList.
        ProductFilter productFilter = new ProductFilter(components.getNamed(List.class, "supportedFeatureList"));
        components.register(productFilter);

        // Combines the ticket source with the product filter; this one fetcher feeds the query
        // factory, the status loader and TicketSourceProxy.
        TicketListFetcher ticketListFetcher = new TicketListFetcher(ticketSourceProxy, productFilter);
        components.register(ticketListFetcher);

        components.register(new TicketQuery.Factory(ticketListFetcher, activeTicketsProxy, ticketMapper, components.get(SortStrategyFactory.class)));

        TicketStatusLoader ticketUsageLoader = new TicketStatusLoader(ticketListFetcher, usedTicketsProxy, ticketMapper);
        components.register(ticketUsageLoader);

        // TicketDetailsStore, TicketMapper and TicketStorage all read the same registered
        // DataStore.
        TicketDetailsStore ticketMetaCheck = new TicketDetailsStore(components.get(DataStore.class));
        components.register(ticketMetaCheck);

        // Built on the TicketDetailsStore above and the time sync resolver; this instance is
        // shared by TicketInfoLoader, TicketSourceProxy and the details builder.
        TicketMapper ticketMapper2 = new TicketMapper(ticketMetaCheck, components.get(ValueFormatter.class), components.get(DataStore.class), timeSync, components.get(ThrowableMapper.class));
        components.register(ticketMapper2);

        TicketInfoLoader ticketLoaderProxy2 = new TicketInfoLoader(ticketRetriever, components.get(FeatureFlags.class), ticketMapper2);
        components.register(ticketLoaderProxy2);

        TicketSettings ticketSettings = new TicketSettings();
        components.register(ticketSettings);

        // TicketMetadataResolver below depends on this proxy, so it must be built first.
        TicketSourceProxy ticketSourceProxy2 = new TicketSourceProxy(ticketListFetcher, ticketMapper2);
        components.register(ticketSourceProxy2);

        TicketMetadataResolver proxy4 = new TicketMetadataResolver(components.get(FeatureFlags.class), ticketSourceProxy2);
        components.register(proxy4);

        TicketStorage ticketStorage = new TicketStorage(components.get(DataStore.class));
        components.register(ticketStorage);

        // Shares the registered TimeQuery, TicketDetailsStore, TicketStorage and
        // ActivationLimitChecker instances.
        TicketUsageSyncer proxy = new TicketUsageSyncer(ticketRetriever, ticketMetaCheck, api2, ticketStorage, components.get(FeatureFlags.class), limitChecker);
        components.register(proxy);

        JsonConfigHolder configHolder = new JsonConfigHolder(components.get(JsonMapper.class));
        components.register(configHolder);

        // Combines the retriever with the TicketSource built earlier.
        TicketRepository ticketRepository = new TicketRepository(ticketRetriever, ticketSourceProxy);
        components.register(ticketRepository);

        // The universal ticket screen's data source, as CoreModule would build it: the details
        // builder loads a stored ticket through TicketRetriever, maps it with the TicketMapper
        // above and reads the display configuration from the ticket metadata file. CoreModule's
        // channel id is not known here, so the bundle's client id stays null.
        String justrideDirectory = components.getNamed(String.class, "pathToJustrideDirectory");
        // The third path is the base directory joined with StoragePaths.getDirectory() by
        // java.io.File; for a base of /data/app and a directory name of tickets, it becomes
        // /data/app/tickets.
        FilePaths filePaths = new FilePaths(justrideDirectory, components.getNamed(String.class, "pathToJustrideCacheDirectory"), new File(justrideDirectory, StoragePaths.getDirectory()).getPath());
        // Registered: the universal ticket screen's presenter reads the same paths.
        components.register(filePaths);
        // The metadata reader is built here on the FilePaths above rather than looked up, so it
        // reads from these paths.
        TicketDisplayConfigLoader displayConfigLoader = new TicketDisplayConfigLoader(new TicketMetadataFileReader(components.get(ValueReader.class), components.get(JsonMapper.class), filePaths), components.get(FeatureFlags.class), components.get(ThrowableMapper.class));
        // The BarcodeTicketHandler looked up here is the one registered after TicketRetriever. The
        // TicketLoader.Factory, palette loader factory, ResultFactory and TimeQueryFactory are
        // fresh instances rather than registered ones.
        components.register(new TicketDetailsBuilder(components.get(FeatureFlags.class), new TicketLoader.Factory(ticketRetriever), ticketMapper2, components.get(BarcodeTicketHandler.class), new PaletteLoader.PaletteLoaderFactory(), new ResultFactory(statusResolver), new TimeQueryFactory(timeSync), displayConfigLoader, components.get(GracePeriodChecker.Factory.class), components.get(JsonMapper.class), null));
        components.register(new TicketInfoFormatter.Factory(components.get(WindowChecker.class), components.get(Clock.class)));
    }
}
