package app.modules;

import time.TimestampCodec;

import app.services.AccountEntitlements;
import app.services.AltAccountEntitlements;
import app.services.LoginStateProvider;
import app.services.ProductMapper;
import app.services.RewardsTokenFetcher;
import app.services.ServiceBundle;
import app.services.SessionHolder;
import app.services.SummaryMapper;

import app.util.ThrowableMapper;

import app.broker.OrderItem;

import app.account.EntitlementService;
import account.service.ProductService;

import app.entitlement.RewardsMagicLinkRequest;

import app.setup.ClientConfig;

import app.config3.FeatureFlags;

import app.di.ComponentModule;
import app.di.ServiceLocator;

/**
 * Builds the product, entitlement, session and rewards services and registers them in the locator.
 * A single ProductMapper is shared by the alternate entitlements, the entitlement service and the
 * product service. A single SessionHolder is shared with the ServiceBundle. LoginStateProvider is
 * looked up from the locator, where ConfigModule registers one.
 */
public class ProcessingModule implements ComponentModule {

   @Override
   public void install(ServiceLocator locator) {


      // Registered and also passed directly to three constructors below, so those three and
      // locator users get the same mapper.
      app.services.ProductMapper productMapper = new ProductMapper();
      locator.register(productMapper);


      AltAccountEntitlements altAccountEntitlements =
            new AltAccountEntitlements(
                  locator.get(app.entitlement.EntitlementsRequest.class), productMapper);
      locator.register(altAccountEntitlements);


      AccountEntitlements accountEntitlements =
            new AccountEntitlements(
                  locator.get(app.entitlement.ProductRestrictionsRequest.class),
                  new SummaryMapper()
            );
      locator.register(accountEntitlements);


      app.account.EntitlementService entitlementService =
            new EntitlementService(
                  locator.get(OrderItem.class),
                  locator.get(LoginStateProvider.class),
                  productMapper
            );
      locator.register(entitlementService);


      ProductService accountProductService =
            new ProductService(
                  locator.get(app.account.request.EntitlementUpdateRequest.class),
                  locator.get(LoginStateProvider.class),
                  productMapper,
                  locator.get(ThrowableMapper.class)
            );
      locator.register(accountProductService);




      // Built before ServiceBundle because the bundle takes this instance directly.
      SessionHolder sessionHolder =
            new SessionHolder(
                  locator.get(TimestampCodec.class)
            );
      locator.register(sessionHolder);

      ServiceBundle serviceBundle =
            new ServiceBundle(
                  locator.get(LoginStateProvider.class),
                  locator.get(ClientConfig.class),
                  sessionHolder
            );
      locator.register(serviceBundle);


      RewardsTokenFetcher rewardsTokenFetcher =
            new RewardsTokenFetcher(
                  locator.get(LoginStateProvider.class),
                  locator.get(RewardsMagicLinkRequest.class),
                  locator.get(FeatureFlags.class)
            );
      locator.register(rewardsTokenFetcher);
   }
}
