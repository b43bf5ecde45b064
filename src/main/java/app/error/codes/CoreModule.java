/*
 * Wires the core account, order, wallet, session and ticket services into the dependency
 * container. configure pulls shared platform services from the container, builds the module's own
 * objects in dependency order, and then registers the finished services back into the container.
 * Many locally built objects are passed to several consumers, so one ticket cache, one status
 * tracker and one account cache are seen by every service that takes them. The AccountManager and
 * CardRepository are held in fields and built lazily, so they persist across calls on the same
 * module instance.
 */
package app.error.codes;

import app.account.AccountCache;
import app.account.AccountCacheFactory;
import app.account.AccountManager;
import app.account.AccountRepository;
import app.account.AccountStore;

import app.activation.ActivationRules;

import app.auth.TokenProvider;

import app.barcode.BarcodeGenerator;

import app.config.Configuration;

import app.connectivity.ConnectivityMonitor;

import app.data.LocalDatabase;
import app.data.RemoteApi;

import app.device.DeviceIdentity;

import app.di.Container;
import app.di.ServiceModule;

import app.endpoint.EndpointResolver;

import app.events.ErrorReporter;
import app.events.EventBus;
import app.events.EventLog;

import app.feature.FeatureSupport;

import app.http.HttpRequest;

import app.json5.JsonMapper;

import app.keystore.KeyProvider;

import app.migration.AccountMigration;

import app.notification.NotificationCenter;

import app.order.CardRepository;
import app.order.OrderClient;
import app.order.OrderEventPublisher;
import app.order.OrderFormatter;
import app.order.OrderHistoryService;
import app.order.OrderPriceCalculator;
import app.order.OrderProcessor;
import app.order.OrderRequestFactory;
import app.order.OrderService;
import app.order.OrderStatusHandler;
import app.order.OrderSyncService;
import app.order.OrderValidator;

import app.payment.CardDetails;
import app.payment.StoredCard;

import app.platform.BackoffPolicy;
import app.platform.DeviceInfo;

import app.pricing.PriceFormatter;

import app.retry.RetryExecutor;
import app.retry.RetryStrategy;

import app.scheduling.TaskScheduler;

import app.security.Encryptor;

import app.session.SessionCallbacks;
import app.session.SessionManager;

import app.storage.KeyValueStore;

import app.sync.PreferenceStore;
import app.sync.StatusTracker;

import app.ticket.TicketActivationService;
import app.ticket.TicketApi;
import app.ticket.TicketCache;
import app.ticket.TicketEventListener;
import app.ticket.TicketExpiryWatcher;
import app.ticket.TicketIdGenerator;
import app.ticket.TicketLoader;
import app.ticket.TicketNotifier;
import app.ticket.TicketRefreshScheduler;
import app.ticket.TicketRepository;
import app.ticket.TicketSorter;
import app.ticket.TicketStorage;
import app.ticket.TicketSyncService;

import app.timing.Sleeper;

import app.tracking.EventTracker;

import app.user.UserSession;

import time.Clock;
import app.util.RandomSource;

import app.wallet.TopUpReferenceFactory;
import app.wallet.WalletApi;
import app.wallet.WalletBalanceService;
import app.wallet.WalletState;
import app.wallet.WalletTopUpService;
import app.wallet.WalletUpdateHandler;

import java.util.List;

public class CoreModule implements ServiceModule {
    /**
     * Cached by getAccountManager and null until its first call. Once set it is kept, so a second
     * configure reuses the manager built from the first call's store, cache and repository.
     */
    private AccountManager accountManager;
    /**
     * Cached by getCardRepository, so the SessionManager and the registration at the end of
     * configure receive the same instance.
     */
    private CardRepository cardRepository;
    /**
     * Passed unchanged to every service here that takes a client name: OrderService, TicketApi,
     * WalletApi, OrderSyncService, WalletTopUpService and OrderRequestFactory.
     */
    private final String clientName;
    /**
     * Used only by TicketApi; no other object built here receives it.
     */
    private final boolean enabled;

    /**
     * Stores both values as given; nothing is built until configure is called.
     */
    public CoreModule(String clientName, boolean enabled) {
        this.clientName = clientName;
        this.enabled = enabled;
    }

    // Created on first call and reused afterwards
    private AccountManager getAccountManager(Container container, AccountStore accountStore,
            AccountCache accountCache, AccountRepository accountRepository) {
        if (accountManager == null) {
            OrderValidator orderValidator = new OrderValidator();
            // The processor factory gets the container's Encryptor plus a fresh card-details
            // factory and validator. Neither of those two is registered, so they are reachable
            // only through the manager.
            OrderProcessor.Factory processorFactory = new OrderProcessor.Factory(
                    (Encryptor) container.get(Encryptor.class), new CardDetails.Factory(), orderValidator);
            // Takes the store, cache and repository built in configure, so the manager shares one
            // account cache with AccountRepository and OrderSyncService.
            accountManager = new AccountManager(processorFactory, (EventTracker) container.get(EventTracker.class),
                    accountRepository, (EventBus) container.get(EventBus.class), accountStore,
                    (EventLog) container.get(EventLog.class), (RemoteApi) container.get(RemoteApi.class),
                    (Configuration) container.get(Configuration.class), accountCache);
        }
        return accountManager;
    }

    // Created on first call and reused afterwards
    private CardRepository getCardRepository(Container container) {
        if (cardRepository == null) {
            // Built from a fresh StoredCard factory and the container's KeyProvider.
            cardRepository = new CardRepository(new StoredCard.Factory(), (KeyProvider) container.get(KeyProvider.class));
        }
        return cardRepository;
    }

    /**
     * Order matters: each constructor needs its arguments already built. For example,
     * accountRepository must exist before getAccountManager is called during registration, and
     * ticketCache and ticketExpiryWatcher must exist before TicketLoader. The preference store,
     * account store, status tracker, session callbacks, ticket storage, ticket sorter, backoff
     * policy and order request factory are never registered themselves; other code reaches them
     * only through the services that hold them.
     */
    @Override
    public void configure(Container container) {
        // Wraps the container's KeyValueStore. Both AccountStore and StatusTracker are built on
        // this one instance.
        PreferenceStore.Impl preferenceStore = new PreferenceStore.Impl(
                (KeyValueStore) container.get(KeyValueStore.class));
        AccountStore accountStore = new AccountStore(preferenceStore);
        // This single tracker is shared by SessionManager, both wallet services and
        // OrderStatusHandler, so all of them work against the same status state.
        StatusTracker.Impl statusTracker = new StatusTracker.Impl(accountStore, preferenceStore);
        OrderFormatter orderFormatter = new OrderFormatter();
        // One ticket cache for the whole module. The event listener, expiry watcher, loader, sync
        // service and activation service all receive this instance, and it is also registered at
        // the end.
        TicketCache ticketCache = new TicketCache();
        // The feature list is looked up by the name supportedFeatureList and cast to a raw List;
        // its element type is not checked here.
        FeatureSupport featureSupport = new FeatureSupport((List) container.getNamed(List.class, "supportedFeatureList"));
        SessionCallbacks sessionCallbacks = new SessionCallbacks();
        // Receives the CardRepository through getCardRepository, which creates and caches it on
        // this first use.
        SessionManager sessionManager = new SessionManager((DeviceInfo) container.get(DeviceInfo.class),
                (EventLog) container.get(EventLog.class), getCardRepository(container), featureSupport,
                (HttpRequest.Factory) container.get(HttpRequest.Factory.class),
                (Configuration) container.get(Configuration.class), sessionCallbacks, statusTracker);
        // One WalletState factory is shared by the balance service and the update handler.
        WalletState.Factory walletStateFactory = new WalletState.Factory();
        WalletBalanceService walletBalanceService = new WalletBalanceService(statusTracker, walletStateFactory,
                (EventLog) container.get(EventLog.class));
        WalletUpdateHandler walletUpdateHandler = new WalletUpdateHandler((EventLog) container.get(EventLog.class),
                walletStateFactory, statusTracker);
        // The same publisher goes to OrderService and TicketSyncService and is also registered, so
        // events from both go out through one instance.
        OrderEventPublisher orderEventPublisher = new OrderEventPublisher((EventBus) container.get(EventBus.class));
        OrderStatusHandler orderStatusHandler = new OrderStatusHandler((EventLog) container.get(EventLog.class),
                statusTracker);
        OrderPriceCalculator orderPriceCalculator = new OrderPriceCalculator(
                (PriceFormatter) container.get(PriceFormatter.class));
        OrderService orderService = new OrderService(orderEventPublisher, (UserSession) container.get(UserSession.class),
                (RemoteApi) container.get(RemoteApi.class), clientName,
                (EventTracker) container.get(EventTracker.class), (TokenProvider) container.get(TokenProvider.class),
                orderPriceCalculator);
        OrderHistoryService orderHistoryService = new OrderHistoryService((EventLog) container.get(EventLog.class),
                (EventTracker) container.get(EventTracker.class), orderFormatter,
                (RemoteApi) container.get(RemoteApi.class), (TokenProvider) container.get(TokenProvider.class));
        TicketApi ticketApi = new TicketApi((JsonMapper) container.get(JsonMapper.class),
                (EndpointResolver) container.get(EndpointResolver.class),
                (DeviceIdentity) container.get(DeviceIdentity.class), clientName, enabled);
        TicketStorage ticketStorage = new TicketStorage((LocalDatabase) container.get(LocalDatabase.class),
                (EventBus) container.get(EventBus.class), (EventTracker) container.get(EventTracker.class),
                (TokenProvider) container.get(TokenProvider.class), (RemoteApi) container.get(RemoteApi.class));
        // One id generator serves both TicketRepository and WalletTopUpService.
        TicketIdGenerator ticketIdGenerator = new TicketIdGenerator((RandomSource) container.get(RandomSource.class));
        TicketRepository ticketRepository = new TicketRepository((LocalDatabase) container.get(LocalDatabase.class),
                ticketStorage, ticketIdGenerator);
        TicketSorter ticketSorter = new TicketSorter();
        TicketEventListener ticketEventListener = new TicketEventListener((EventBus) container.get(EventBus.class),
                ticketCache, (RemoteApi) container.get(RemoteApi.class),
                (NotificationCenter) container.get(NotificationCenter.class));
        TicketNotifier ticketNotifier = new TicketNotifier((RemoteApi) container.get(RemoteApi.class),
                (NotificationCenter) container.get(NotificationCenter.class));
        WalletApi walletApi = new WalletApi((RemoteApi) container.get(RemoteApi.class),
                (OrderClient) container.get(OrderClient.class),
                (EndpointResolver) container.get(EndpointResolver.class), clientName);
        AccountCacheFactory accountCacheFactory = new AccountCacheFactory();
        // The account cache built here is shared by OrderSyncService, AccountRepository and,
        // through getAccountManager, the AccountManager.
        AccountCache accountCache = new AccountCache(accountCacheFactory);
        OrderSyncService orderSyncService = new OrderSyncService((RemoteApi) container.get(RemoteApi.class),
                (OrderClient) container.get(OrderClient.class), (JsonMapper) container.get(JsonMapper.class),
                (EndpointResolver) container.get(EndpointResolver.class), accountCache, clientName);
        TicketExpiryWatcher ticketExpiryWatcher = new TicketExpiryWatcher(ticketCache,
                (NotificationCenter) container.get(NotificationCenter.class),
                (TaskScheduler) container.get(TaskScheduler.class));
        // The loader depends on the repository, API, cache and expiry watcher built above, so it
        // must come after all four.
        TicketLoader ticketLoader = new TicketLoader(ticketRepository, ticketApi, ticketCache, ticketExpiryWatcher);
        // A single backoff policy is shared by the two RetryStrategy instances below. Each service
        // gets its own strategy object, built from the same monitor, policy and sleeper lookups.
        BackoffPolicy backoffPolicy = new BackoffPolicy();
        TicketRefreshScheduler ticketRefreshScheduler = new TicketRefreshScheduler(
                (TaskScheduler) container.get(TaskScheduler.class));
        // TicketSyncService and TicketActivationService share the API, cache, repository, refresh
        // scheduler and expiry watcher, so both act on the same ticket state.
        TicketSyncService ticketSyncService = new TicketSyncService(ticketApi, ticketCache, orderEventPublisher,
                ticketExpiryWatcher, (RetryExecutor) container.get(RetryExecutor.class), ticketRepository,
                ticketRefreshScheduler, (Clock) container.get(Clock.class),
                new RetryStrategy((ConnectivityMonitor) container.get(ConnectivityMonitor.class), backoffPolicy,
                        (Sleeper) container.get(Sleeper.class)),
                (BarcodeGenerator) container.get(BarcodeGenerator.class),
                (ActivationRules) container.get(ActivationRules.class));
        TicketActivationService ticketActivationService = new TicketActivationService(ticketApi, ticketCache,
                (RetryExecutor) container.get(RetryExecutor.class), ticketRepository, ticketRefreshScheduler,
                (Clock) container.get(Clock.class), ticketSorter, ticketExpiryWatcher,
                new RetryStrategy((ConnectivityMonitor) container.get(ConnectivityMonitor.class), backoffPolicy,
                        (Sleeper) container.get(Sleeper.class)));
        WalletTopUpService walletTopUpService = new WalletTopUpService((RemoteApi) container.get(RemoteApi.class),
                (OrderClient) container.get(OrderClient.class),
                (EndpointResolver) container.get(EndpointResolver.class), ticketIdGenerator, clientName,
                (JsonMapper) container.get(JsonMapper.class), new TopUpReferenceFactory());
        OrderRequestFactory orderRequestFactory = new OrderRequestFactory((JsonMapper) container.get(JsonMapper.class),
                (EndpointResolver) container.get(EndpointResolver.class), clientName);
        // Must be built before the registration block, because getAccountManager takes it as an
        // argument.
        AccountRepository accountRepository = new AccountRepository((OrderClient) container.get(OrderClient.class),
                orderRequestFactory, (DeviceIdentity) container.get(DeviceIdentity.class),
                (EventTracker) container.get(EventTracker.class), accountCache);
        AccountMigration accountMigration = new AccountMigration((LocalDatabase) container.get(LocalDatabase.class),
                accountRepository, (Configuration) container.get(Configuration.class),
                (ErrorReporter) container.get(ErrorReporter.class));
        // Registration starts only after every object is constructed, so each registered service
        // already has all its dependencies.
        container.register(walletBalanceService);
        container.register(ticketNotifier);
        container.register(ticketEventListener);
        container.register(sessionManager);
        container.register(orderHistoryService);
        container.register(orderService);
        container.register(orderEventPublisher);
        container.register(orderStatusHandler);
        container.register(walletUpdateHandler);
        // On the first configure this builds the AccountManager. On later calls it returns the
        // cached one and ignores the arguments.
        container.register(getAccountManager(container, accountStore, accountCache, accountRepository));
        // Returns the instance already created for SessionManager above, so the registered
        // repository and the session manager's repository are the same object.
        container.register(getCardRepository(container));
        container.register(featureSupport);
        container.register(orderSyncService);
        container.register(walletApi);
        container.register(ticketIdGenerator);
        container.register(ticketRepository);
        container.register(ticketApi);
        container.register(ticketCache);
        container.register(accountCache);
        container.register(accountRepository);
        container.register(ticketLoader);
        container.register(ticketSyncService);
        container.register(ticketActivationService);
        container.register(ticketExpiryWatcher);
        container.register(orderPriceCalculator);
        container.register(ticketRefreshScheduler);
        container.register(walletTopUpService);
        container.register(accountMigration);
    }
}
