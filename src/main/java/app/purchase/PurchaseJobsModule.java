package app.purchase;

import api.HttpClient;

import app.belrimex.IinProvider;
import app.belrimex.ItemsRequestHandler;
import app.belrimex.OrderItemMapper;
import app.belrimex.OrderListFetcher;
import app.belrimex.OrderLookup;
import app.belrimex.PurchaseAmountClient;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.catalog.ItemQueryService;
import app.checkout.ItemList;
import app.checkout.SelectionQuery;
import app.config.SdkConfig;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.device.DeviceInfo;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogReporter;
import app.fee.CalculateFeeRequest;
import app.googlepay.FinaliseOrderJob;
import app.googlepay.OrderItemsFactory;
import app.googlepay.PaymentOptionsBuilder;
import app.googlepay.PurchaseJob;
import app.googlepay.SavedCardMapper;
import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;
import app.json5.JsonMapper;
import app.logging.LogUploader;
import app.net.NetworkStatusProvider;
import app.orders.OrderListener;
import app.orders.OrderRepository;
import app.payment2.TicketConsumer;
import app.payment2.TicketRefunder;
import app.payment2.UsageLimiter;
import app.payment4.PaymentTimingTracker;
import app.analytics.AnalyticsLogger;
import app.remote.AssociateEmvCardInternalJob;
import app.payment4.RequestKeyFactory;
import app.persistence.ReceiptStore;
import app.services.LoginStateProvider;
import app.stations.StationsRepository;
import app.storage.ConfigService;
import app.sync.SyncScheduler;
import app.ticket.summary.WalletLoader;
import app.util.ThrowableMapper;

import com.belsavik.justride.sdk.models.purchase.Order;
import com.belsavik.justride.sdk.models.purchase.Product;

import location.LocationProvider;
import selection.ListFetchClient;
import time.NanoClock;
import token.auth.CachedTokenProvider;

/**
 * The order services RequestFactory and GooglePayModule look up: creating orders (ItemQueryService,
 * over the broker product lookup), adding and removing products (TicketConsumer, TicketRefunder),
 * the order stores, finalising (FinaliseOrderJob and OrderLookup, which GooglePayModule wraps),
 * the purchase context of a finalised order (PriceLookupService) and paying it (PurchaseV11Service,
 * PurchaseV2Service after a 3-D Secure challenge, PurchaseRequestService with stored value).
 * Finalising asks the payment gateway for the payment methods at
 * {scheme}://{host}/edge/mpg/... (http when the config is not secure) with the brand id as the api
 * key. Needs the broker request factories, the edge tokens, the login state, the wallet loader, the
 * mpg features, the station list, the sync scheduler and the receipt store, so it is registered
 * after them. It also registers the mpg HttpClient and the IinProvider, which RefundModule uses.
 */
public class PurchaseJobsModule implements ComponentModule {
    private final SdkConfig config;

    public PurchaseJobsModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void register(ServiceLocator locator) {
        String baseUrl = (config.isSecureConnection() ? "https://" : "http://") + config.getHostname();
        HttpClient httpClient = new HttpClient(
                locator.get(CachedTokenProvider.class),
                locator.get(HeaderProvider.class),
                locator.get(ErrorHandledRequestFactory.class),
                baseUrl);
        LoginStateProvider loginStateProvider = locator.get(LoginStateProvider.class);
        // The one mpg client and the IIN that names the user in its URLs; RefundModule uses them too.
        IinProvider iinProvider = new IinProvider(loginStateProvider, locator.get(WalletLoader.class));
        locator.register(httpClient);
        locator.register(iinProvider);

        // The orders being put together, and the finalised ones the purchases pay.
        OrderRepository orderRepository = new OrderRepository();
        OrderListener orderListener = new OrderListener();
        locator.register(orderRepository);
        locator.register(orderListener);

        Product.Factory productFactory = new Product.Factory(locator.get(StationsRepository.class));
        Order.TicketStore ticketStore = new Order.TicketStore(productFactory);

        ListFetchClient listFetchClient = new ListFetchClient(
                locator.get(BrokerRequest.Factory.class),
                locator.get(RequestExecutorFactory.class));
        OrderListFetcher orderListFetcher = new OrderListFetcher(new SelectionQuery.Builder(), listFetchClient);
        locator.register(orderListFetcher);
        locator.register(new ItemQueryService(orderListFetcher, orderRepository, ticketStore));

        UsageLimiter.UsageLimiterFactory usageLimiterFactory = new UsageLimiter.UsageLimiterFactory();
        locator.register(new TicketConsumer(ticketStore, usageLimiterFactory, orderRepository));
        locator.register(new TicketRefunder(orderRepository, usageLimiterFactory, ticketStore));

        PaymentOptionsBuilder paymentOptionsBuilder = new PaymentOptionsBuilder(new SavedCardMapper());
        locator.register(paymentOptionsBuilder);
        PurchaseAmountClient purchaseAmountClient = new PurchaseAmountClient(
                locator.get(JsonMapper.class), httpClient, config.getBrandId());
        PurchaseJob purchaseJob = new PurchaseJob(
                iinProvider,
                purchaseAmountClient,
                locator.get(LocationProvider.class),
                loginStateProvider,
                paymentOptionsBuilder);
        // The EMV card association (AssociateEmvModule, the top-up flows) runs on the same purchase job.
        AnalyticsLogger analyticsLogger = new AnalyticsLogger();
        locator.register(analyticsLogger);
        locator.register(new AssociateEmvCardInternalJob(locator.get(FeatureFlags.class), purchaseJob,
                locator.get(DeviceInfo.class), analyticsLogger));
        ItemsRequestHandler.Factory feeFactory = new ItemsRequestHandler.Factory(
                locator.get(CalculateFeeRequest.class), new ItemList.ItemListFactory(), new OrderItemMapper());
        locator.register(new FinaliseOrderJob(
                feeFactory,
                loginStateProvider,
                purchaseJob,
                orderListener,
                new OrderItemsFactory(productFactory),
                orderRepository,
                locator.get(MpgFeatures.class),
                locator.get(DeviceInfo.class),
                paymentOptionsBuilder));
        OrderLookup orderLookup = new OrderLookup(orderListener);
        locator.register(orderLookup);
        locator.register(new PriceLookupService(orderLookup, loginStateProvider, locator.get(WalletLoader.class)));

        // The saved cards: listing them (PurchaseService, over the payment methods), updating and
        // removing one.
        CardValidator cardValidator = new CardValidator(locator.get(app.util.LuhnChecker.class));
        locator.register(cardValidator);
        locator.register(new app.belrimex.PurchaseService(locator.get(MpgFeatures.class), iinProvider,
                locator.get(JsonMapper.class), httpClient, paymentOptionsBuilder, config.getBrandId()));
        locator.register(new app.payment2.CardUpdater(locator.get(MpgFeatures.class), iinProvider, httpClient,
                cardValidator, config.getBrandId(), locator.get(JsonMapper.class), new app.payment2.RequestMapper()));
        locator.register(new app.payment2.CardRemover(locator.get(MpgFeatures.class), iinProvider, httpClient,
                config.getBrandId()));

        // The purchases of a finalised order share one state tracker, so an order is paid once;
        // each gets its own timing tracker, all on one clock.
        TicketPurchaseService ticketPurchaseService = new TicketPurchaseService(locator.get(JsonMapper.class),
                httpClient, locator.get(LocationProvider.class), config.getBrandId(), config.isDebugMode());
        PurchaseStateTracker stateTracker = new PurchaseStateTracker();
        locator.register(stateTracker);
        PurchaseCompleter completer = new PurchaseCompleter(stateTracker, locator.get(SyncScheduler.class),
                locator.get(ConfigService.class));
        PurchaseValidator purchaseValidator = new PurchaseValidator(locator.get(FeatureFlags.class),
                locator.get(PriceLookupService.class), cardValidator);
        PaymentDataConverter paymentDataConverter = new PaymentDataConverter(locator.get(ConfigService.class));
        locator.register(paymentDataConverter);
        RequestKeyFactory requestKeyFactory = new RequestKeyFactory(locator.get(DeviceInfo.class));
        locator.register(requestKeyFactory);
        NanoClock nanoClock = new NanoClock();
        locator.register(new PurchaseV11Service(ticketPurchaseService, stateTracker, orderLookup, completer,
                requestKeyFactory, purchaseValidator, paymentDataConverter, locator.get(ThrowableMapper.class),
                new PaymentTimingTracker(locator.get(LogUploader.class), nanoClock,
                        locator.get(NetworkStatusProvider.class)),
                locator.get(ReceiptStore.class), locator.get(ErrorLogReporter.class)));
        locator.register(new PurchaseV2Service(ticketPurchaseService, stateTracker, requestKeyFactory,
                purchaseValidator, paymentDataConverter, locator.get(ThrowableMapper.class),
                new ThreeDsPaymentMapper(), completer,
                new PaymentTimingTracker(locator.get(LogUploader.class), nanoClock,
                        locator.get(NetworkStatusProvider.class))));
        locator.register(new PurchaseRequestService(purchaseValidator, ticketPurchaseService, stateTracker, completer));
    }
}
