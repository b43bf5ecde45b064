/*
 * Builds the top-up object graph in one configure pass. It registers two fresh stores, pulls
 * collaborators from the service locator, constructs the jobs, flows, verifiers and clients in
 * dependency order, and registers most of them back into the locator at the end. Helpers such as
 * the API client, validator, repository and purchase completion job are created once and handed to
 * several consumers, so those consumers share their state. Brand id, host name and the https flag
 * are read from the SDK config during wiring and fixed into the clients built from them.
 */
package app.topup;

import app.analytics.AnalyticsLogger;
import app.cache.TopUpInfoCache;
import app.cache.TopUpInfoStore;
import app.config.SdkConfig;
import token.auth.CachedTokenProvider;
import app.autoload.AutoloadService;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.googlepay.PaymentOptionsBuilder;
import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import location.LocationProvider;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.logging.LogUploader;
import app.net.NetworkStatusProvider;
import network.CardApi;
import app.payment4.PaymentTimingTracker;
import app.payment4.RequestKeyFactory;
import app.belrimex.ClientHolder;
import app.purchase.CardValidator;
import app.purchase.PaymentDataConverter;
import app.purchase.PurchaseStateTracker;
import app.purchase.ThreeDsPaymentMapper;
import app.remote.AssociateEmvCardInternalJob;
import app.remote.SyncPassesJob;
import app.json5.JsonMapper;
import app.services.LoginStateProvider;
import app.storage.ConfigService;
import app.ticket.summary.WalletLoader;
import threading.ResultCallback;
import time.Clock;
import time.NanoClock;
import api.HttpClient;
import app.util.ThrowableMapper;

/**
 * Wires the top-up components and registers them in the service locator. Every get call runs
 * during configure, so each type it asks for has to be resolvable from the locator at that point.
 * The top-up info cache and the pending autoload store are created and registered here first.
 */
public class ServiceModule implements ComponentModule {

    /**
     * SDK config, read only inside configure for the brand id, host name and scheme of the clients
     * built there.
     */
    private final SdkConfig provider;

    /**
     * Keeps the config; nothing is read from it until configure runs.
     */
    public ServiceModule(SdkConfig provider) {
        this.provider = provider;
    }

    @Override
    public void configure(ServiceLocator serviceLocator) {
        serviceLocator.register(new TopUpInfoCache());
        serviceLocator.register(new TopUpInfoStore());
        // This job is passed to no other object built here; it is only registered at the end of
        // configure.
        FetchTopUpInfoJob fetchTopUpInfoJob = new FetchTopUpInfoJob((LoginStateProvider) serviceLocator.get(LoginStateProvider.class), (CardApi) serviceLocator.get(CardApi.class), (JsonMapper) serviceLocator.get(JsonMapper.class), (FeatureFlags) serviceLocator.get(FeatureFlags.class));
        // One instance is shared by the flow controller, both V1 flows and PurchaseTopUpJob, and
        // it is not registered in this method.
        LoadUserDataJob loadUserDataJob = new LoadUserDataJob((WalletLoader) serviceLocator.get(WalletLoader.class), (LoginStateProvider) serviceLocator.get(LoginStateProvider.class));
        // Reads back the cache registered at the top of configure, so the provider works on the
        // same instance as GetTopUpInfoInternalJob and TopUpDependencies.
        TopUpInfoProvider topUpInfoProvider = new TopUpInfoProvider((TopUpInfoCache) serviceLocator.get(TopUpInfoCache.class), (CardValidator) serviceLocator.get(CardValidator.class));
        // getBrandId() is called once per consumer here and again for GetTopUpInfoInternalJob,
        // PurchaseTopUpJob and TopUpDependencies; the config gives the same brand id each time.
        TopUpApiClient topUpApiClient = new TopUpApiClient((LocationProvider) serviceLocator.get(LocationProvider.class), (JsonMapper) serviceLocator.get(JsonMapper.class), (HttpClient) serviceLocator.get(HttpClient.class), this.provider.getBrandId());
        // This clock feeds only the timing trackers; the repository and the autoload request take
        // the locator's Clock instead.
        NanoClock nanoClock = new NanoClock();
        // Shared by PurchaseVerifier and TopUp3dsV1Flow.
        ThreeDsPaymentMapper threeDsPaymentMapper = new ThreeDsPaymentMapper();
        // Used only by CompletePurchaseJob and not registered.
        RequestSubmitter requestSubmitter = new RequestSubmitter(
                (AutoloadService) serviceLocator.get(AutoloadService.class));
        // A single instance serves both TopUpV1Flow and TopUp3dsV1Flow and is also registered, so
        // both flows finish purchases through the same job and the same TopUpInfoStore.
        CompletePurchaseJob completePurchaseJob = new CompletePurchaseJob((PurchaseStateTracker) serviceLocator.get(PurchaseStateTracker.class),
                requestSubmitter, (TopUpInfoStore) serviceLocator.get(TopUpInfoStore.class),
                (SyncPassesJob) serviceLocator.get(SyncPassesJob.class),
                (ResultCallback) serviceLocator.get(ResultCallback.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class),
                (ConfigService) serviceLocator.get(ConfigService.class));
        // CachedTopUpState is not created in this module, so it must already be in the locator
        // when configure runs. The repository built here backs PaymentOptionsLookup,
        // ActiveTicketLoader, TopUpService and TopUpStatusValidator.
        TopUpInfoRepository topUpInfoRepository = new TopUpInfoRepository((AutoloadService) serviceLocator.get(AutoloadService.class),
                (Clock) serviceLocator.get(Clock.class), (CachedTopUpState) serviceLocator.get(CachedTopUpState.class));
        // The same error set goes to TopUpValidator and TopUpDependencies, so both work from one
        // instance.
        AmountValidationErrors amountValidationErrors = new AmountValidationErrors();
        PaymentOptionsLookup paymentOptionsLookup = new PaymentOptionsLookup(topUpInfoRepository);
        // One validator is shared by the flow controller, both V1 flows and TopUpService.
        TopUpValidator topUpValidator = new TopUpValidator(amountValidationErrors, paymentOptionsLookup);

        // The controller is not registered; the two verifiers receive it as their first argument.
        TopUpFlowController topUpFlowController = new TopUpFlowController(loadUserDataJob, topUpInfoProvider,
                (AssociateEmvCardInternalJob) serviceLocator.get(AssociateEmvCardInternalJob.class),
                (AnalyticsLogger) serviceLocator.get(AnalyticsLogger.class), (RequestKeyFactory) serviceLocator.get(RequestKeyFactory.class),
                topUpValidator, (PaymentDataConverter) serviceLocator.get(PaymentDataConverter.class), (ThrowableMapper) serviceLocator.get(ThrowableMapper.class));

        // Every flow gets its own timing tracker; all of them share one clock.
        PurchaseVerifier purchaseVerifier = new PurchaseVerifier(
                topUpFlowController, topUpApiClient, threeDsPaymentMapper,
                new PaymentTimingTracker((LogUploader) serviceLocator.get(LogUploader.class), nanoClock, (NetworkStatusProvider) serviceLocator.get(NetworkStatusProvider.class)),
                (MpgFeatures) serviceLocator.get(MpgFeatures.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class));

        // Takes the PurchaseVerifier built just above, which fixes the order of these two
        // constructions.
        TopUp3dsV1Flow topUp3dsV1Flow = new TopUp3dsV1Flow(loadUserDataJob, topUpInfoProvider, topUpApiClient,
                (RequestKeyFactory) serviceLocator.get(RequestKeyFactory.class),
                (PurchaseStateTracker) serviceLocator.get(PurchaseStateTracker.class),
                (PaymentDataConverter) serviceLocator.get(PaymentDataConverter.class), (ThrowableMapper) serviceLocator.get(ThrowableMapper.class),
                threeDsPaymentMapper, topUpValidator, (TopUpInfoStore) serviceLocator.get(TopUpInfoStore.class), completePurchaseJob,
                new PaymentTimingTracker((LogUploader) serviceLocator.get(LogUploader.class), nanoClock, (NetworkStatusProvider) serviceLocator.get(NetworkStatusProvider.class)),
                purchaseVerifier, (MpgFeatures) serviceLocator.get(MpgFeatures.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class));

        // Built before TopUpV1Flow, which takes it as a constructor argument; it is also
        // registered on its own.
        AuthVerifier authVerifier = new AuthVerifier(topUpFlowController, topUpApiClient,
                new PaymentTimingTracker(
                        (LogUploader) serviceLocator.get(LogUploader.class),
                        nanoClock,
                        (NetworkStatusProvider) serviceLocator.get(NetworkStatusProvider.class)
                ),
                (MpgFeatures) serviceLocator.get(MpgFeatures.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class));

        // Unlike the 3DS flow, this flow takes the AuthVerifier and no ThreeDsPaymentMapper.
        TopUpV1Flow topUpV1Flow = new TopUpV1Flow(loadUserDataJob, topUpInfoProvider, topUpApiClient,
                (PurchaseStateTracker) serviceLocator.get(PurchaseStateTracker.class),
                (RequestKeyFactory) serviceLocator.get(RequestKeyFactory.class),
                topUpValidator, (PaymentDataConverter) serviceLocator.get(PaymentDataConverter.class), (ThrowableMapper) serviceLocator.get(ThrowableMapper.class),
                new PaymentTimingTracker((LogUploader) serviceLocator.get(LogUploader.class), nanoClock, (NetworkStatusProvider) serviceLocator.get(NetworkStatusProvider.class)),
                completePurchaseJob, (TopUpInfoStore) serviceLocator.get(TopUpInfoStore.class), authVerifier,
                (MpgFeatures) serviceLocator.get(MpgFeatures.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class));

        // Shared by GetTopUpInfoInternalJob and TopUpService, and registered for the autoload
        // limits.
        // The autoload configuration is brand data: {scheme}://{host}/branddata/{brandId}.
        AutoloadRequest autoloadRequest = new AutoloadRequest
                ((HeaderProvider) serviceLocator.get(HeaderProvider.class),
                        (StatusCheckedRequest.StatusCheckedRequestFactory) serviceLocator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class),
                        (this.provider.useHttps() ? "https://" : "http://") + this.provider.getHostname()
                                + "/branddata/" + this.provider.getBrandId(),
                        (JsonMapper) serviceLocator.get(JsonMapper.class),
                        (Clock) serviceLocator.get(Clock.class));

        // Receives the same cache as TopUpInfoProvider and the same AutoloadRequest instance as
        // TopUpService.
        GetTopUpInfoInternalJob getTopUpInfoInternalJob = new GetTopUpInfoInternalJob(
                (MpgFeatures) serviceLocator.get(MpgFeatures.class), (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
                (JsonMapper) serviceLocator.get(JsonMapper.class),
                (TopUpInfoCache) serviceLocator.get(TopUpInfoCache.class),
                (HttpClient) serviceLocator.get(HttpClient.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class),
                (PaymentOptionsBuilder) serviceLocator.get(PaymentOptionsBuilder.class),
                (LocationProvider) serviceLocator.get(LocationProvider.class),
                autoloadRequest,
                this.provider.getBrandId());

        // Used by PurchaseTopUpJob below and also registered.
        TopUpJsonClient topUpJsonClient = new TopUpJsonClient(
                (StatusCheckedRequest.StatusCheckedRequestFactory) serviceLocator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class),
                (JsonMapper) serviceLocator.get(JsonMapper.class),
                (HeaderProvider) serviceLocator.get(HeaderProvider.class));

        // This purchase path goes through TopUpJsonClient, while the V1 flows use TopUpApiClient.
        PurchaseTopUpJob purchaseTopUpJob = new PurchaseTopUpJob(topUpJsonClient, loadUserDataJob, topUpInfoProvider,
                (PurchaseStateTracker) serviceLocator.get(PurchaseStateTracker.class),
                this.provider.getBrandId(),
                (MpgFeatures) serviceLocator.get(MpgFeatures.class),
                (FeatureFlags) serviceLocator.get(FeatureFlags.class));

        TopUpDependencies topUpDependencies = new TopUpDependencies(
                (FeatureFlags) serviceLocator.get(FeatureFlags.class),
                (MpgFeatures) serviceLocator.get(MpgFeatures.class),
                (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
                (CachedTokenProvider) serviceLocator.get(CachedTokenProvider.class),
                (WalletLoader) serviceLocator.get(WalletLoader.class),
                (TopUpInfoCache) serviceLocator.get(TopUpInfoCache.class),
                this.provider.getBrandId(),
                amountValidationErrors,
                (ClientHolder) serviceLocator.get(ClientHolder.class));

        // Shared by ActiveTicketLoader and TopUpService and not registered.
        PaymentMethodMapper paymentMethodMapper = new PaymentMethodMapper();

        ActiveTicketLoader activeTicketLoader = new ActiveTicketLoader((FeatureFlags) serviceLocator.get(FeatureFlags.class),
                (LoginStateProvider) serviceLocator.get(LoginStateProvider.class), topUpInfoRepository, paymentMethodMapper);

        TopUpService topUpService = new TopUpService((FeatureFlags) serviceLocator.get(FeatureFlags.class), (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
                (AutoloadService) serviceLocator.get(AutoloadService.class), paymentMethodMapper, autoloadRequest, topUpValidator, paymentOptionsLookup, topUpInfoRepository);

        TopUpStatusValidator topUpStatusValidator = new TopUpStatusValidator((FeatureFlags) serviceLocator.get(FeatureFlags.class), (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
                (AutoloadService) serviceLocator.get(AutoloadService.class), paymentOptionsLookup, topUpInfoRepository);

        // Registration starts only after every object is built. Of the instances registered in
        // this method, only the two stores from the top are read back with get during configure.
        serviceLocator.register(fetchTopUpInfoJob);
        serviceLocator.register(topUpV1Flow);
        serviceLocator.register(authVerifier);
        serviceLocator.register(purchaseVerifier);
        serviceLocator.register(getTopUpInfoInternalJob);
        serviceLocator.register(topUpApiClient);
        serviceLocator.register(topUpDependencies);
        serviceLocator.register(topUpJsonClient);
        serviceLocator.register(purchaseTopUpJob);
        serviceLocator.register(topUp3dsV1Flow);
        serviceLocator.register(completePurchaseJob);

        serviceLocator.register(activeTicketLoader);
        serviceLocator.register(topUpService);
        serviceLocator.register(topUpStatusValidator);
        serviceLocator.register(topUpInfoProvider);
        // AutoloadRequest is registered last, after both constructors that use it already hold it.
        serviceLocator.register(autoloadRequest);
    }
}
