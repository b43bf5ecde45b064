/*
 * Builds the ticket converters, jobs and use cases and registers them with the service locator.
 * Objects are created in dependency order: TicketConverter feeds TicketListConverter, and both
 * feed TicketBundleConverter. These local instances are passed into the jobs. Shared services such
 * as LoginStateProvider, CardApi, CardRepository, JsonMapper, FeatureFlags and
 * TicketDetailConverter are fetched from the locator and must already be available there.
 * Registration happens only after every object is built.
 */
package app.remote;

import app.config3.FeatureFlags;
import app.json5.JsonMapper;
import app.belrimex.PayloadFactory;
import app.belrimex.BelrimexPayloadBuilder;
import app.services.LoginStateProvider;
import app.services.ProductMapper;
import app.setup.ClientConfig;
import app.device.DeviceInfo;
import app.util.LuhnChecker;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import network.CardApi;
import app.config.SdkConfig;

public class TicketModule implements ComponentModule {
  /**
   * Held only to be passed into BelrimexPayloadBuilder.
   */
  private final SdkConfig sdkConfig;

  public TicketModule(SdkConfig sdkConfig) {
    this.sdkConfig = sdkConfig;
  }

  @Override
  public void configure(ServiceLocator serviceLocator) {
    // AccountMapper, TicketBundleConverter and PayloadFactory are not registered; they are
    // reachable only through the objects built from them here.
    AccountMapper accountMapper = new AccountMapper();
    TicketConverter ticketMapper = new TicketConverter(
            (ProductMapper) serviceLocator.get(ProductMapper.class),
            accountMapper
    );
    // The same TicketListConverter instance is shared by TicketBundleConverter and
    // EmvCardAssociator and is also registered.
    TicketListConverter list = new TicketListConverter(
            ticketMapper
    );
    TicketBundleConverter result = new TicketBundleConverter(
            ticketMapper,
            list
    );
    // TicketFetcher, SyncPassesJob, EmvCardAssociator and LoadPassJob all take CardRepository from
    // the locator, the same lookup AccountLoader uses in TicketStatusModule.
    TicketFetcher ticketService = new TicketFetcher(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (CardApi) serviceLocator.get(CardApi.class),
            (CardRepository) serviceLocator.get(CardRepository.class),
            (JsonMapper) serviceLocator.get(JsonMapper.class),
            (TicketDetailConverter) serviceLocator.get(TicketDetailConverter.class),
            (FeatureFlags) serviceLocator.get(FeatureFlags.class)
    );
    // FetchAccountJob is the only consumer of TicketBundleConverter, and AccountUseCase wraps this
    // job.
    FetchAccountJob accountService = new FetchAccountJob(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (CardApi) serviceLocator.get(CardApi.class),
            (JsonMapper) serviceLocator.get(JsonMapper.class),
            (FeatureFlags) serviceLocator.get(FeatureFlags.class),
            result
    );
    // SyncPassesJob is built without JsonMapper, unlike TicketFetcher and FetchAccountJob.
    SyncPassesJob passSyncService = new SyncPassesJob(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (CardApi) serviceLocator.get(CardApi.class),
            (CardRepository) serviceLocator.get(CardRepository.class),
            (FeatureFlags) serviceLocator.get(FeatureFlags.class)
    );
    EmvCardAssociator emvCardAssociator = new EmvCardAssociator(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (CardApi) serviceLocator.get(CardApi.class),
            (JsonMapper) serviceLocator.get(JsonMapper.class),
            (CardRepository) serviceLocator.get(CardRepository.class),
            (FeatureFlags) serviceLocator.get(FeatureFlags.class),
            list
    );
    // LoadPassJob gets TicketDetailConverter from the locator, like TicketFetcher, while
    // EmvCardAssociator gets the local TicketListConverter instead.
    LoadPassJob loadPassJob = new LoadPassJob(
            (CardRepository) serviceLocator.get(CardRepository.class),
            (TicketDetailConverter) serviceLocator.get(TicketDetailConverter.class),
            (FeatureFlags) serviceLocator.get(FeatureFlags.class),
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class)
    );
    // PayloadFactory exists only to feed BelrimexPayloadBuilder.
    PayloadFactory payloadFactory = new PayloadFactory(
            (DeviceInfo) serviceLocator.get(DeviceInfo.class),
            (LuhnChecker) serviceLocator.get(LuhnChecker.class)
    );
    BelrimexPayloadBuilder payloadBuilder = new BelrimexPayloadBuilder(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            payloadFactory,
            sdkConfig
    );
    AccountUseCase accountUseCase = new AccountUseCase(
            accountService
    );
    // AssociateTokenJob talks to CardApi directly and gets no CardRepository.
    AssociateTokenJob associateTokenJob = new AssociateTokenJob(
            (FeatureFlags) serviceLocator.get(FeatureFlags.class),
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (CardApi) serviceLocator.get(CardApi.class),
            (JsonMapper) serviceLocator.get(JsonMapper.class)
    );
    PassUpdater passUpdater = new PassUpdater();
    // PassUpdater is created fresh here and handed only to SyncJobFactory.
    SyncJobFactory syncJobFactory = new SyncJobFactory(
            (LoginStateProvider) serviceLocator.get(LoginStateProvider.class),
            (ClientConfig) serviceLocator.get(ClientConfig.class),
            passUpdater
    );

    // Eleven objects are registered, all fully constructed above.
    serviceLocator.register(ticketMapper);
    serviceLocator.register(list);
    serviceLocator.register(passSyncService);
    serviceLocator.register(ticketService);
    serviceLocator.register(accountService);
    serviceLocator.register(emvCardAssociator);
    serviceLocator.register(loadPassJob);
    serviceLocator.register(payloadBuilder);
    serviceLocator.register(accountUseCase);
    serviceLocator.register(associateTokenJob);
    serviceLocator.register(syncJobFactory);
  }
}
