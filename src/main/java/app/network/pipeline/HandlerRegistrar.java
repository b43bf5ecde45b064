/*
 * Registers a fixed set of request services with the service locator. registerHandlers looks up
 * the broker request factory and the request executor factory from the same locator. It then
 * builds sixteen services, gives each of them that same pair of factories, and registers every
 * instance. Both lookups must already resolve when this runs, because each constructor receives
 * their results.
 */
package app.network.pipeline;

import app.account.request.PasswordChangeRequest;
import app.account.request.PasswordResetRequest;
import app.account.request.EntitlementUpdateRequest;
import app.account3.AccountCreateRequest;
import app.account4.LogoutRequest;
import app.broker.BrokerRequest;
import app.broker.RequestExecutorFactory;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.entitlement.EntitlementsRequest;
import app.entitlement.ProductRestrictionsRequest;
import app.entitlement.RewardsMagicLinkRequest;
import app.fee.CalculateFeeRequest;
import app.http.HttpClient;
import app.login.LoginService;
import app.login.RemoteLoginService;
import app.request.TicketDownloadRequest;
import app.request.TicketListRequest;
import app.request.TicketSyncRequest;
import app.sync.SyncApi;

public class HandlerRegistrar implements ComponentModule {
    @Override
    public void registerHandlers(ServiceLocator registry) {
        // Both factories are fetched once and shared by all services built below. The casts assume
        // the locator returns an object of the requested class for each key.
        BrokerRequest.Factory requestFactory = (BrokerRequest.Factory) registry.get(BrokerRequest.Factory.class);
        RequestExecutorFactory executorFactory = (RequestExecutorFactory) registry.get(RequestExecutorFactory.class);

        // Each line constructs one new service with the shared factory pair and hands it to
        // register. Registration follows the order of these lines.
        registry.register(new LoginService(requestFactory, executorFactory));
        registry.register(new RemoteLoginService(requestFactory, executorFactory));
        registry.register(new LogoutRequest(requestFactory, executorFactory));
        registry.register(new PasswordChangeRequest(requestFactory, executorFactory));
        registry.register(new PasswordResetRequest(requestFactory, executorFactory));
        registry.register(new CalculateFeeRequest(requestFactory, executorFactory));
        registry.register(new AccountCreateRequest(requestFactory, executorFactory));
        registry.register(new EntitlementsRequest(requestFactory, executorFactory));
        registry.register(new TicketSyncRequest(requestFactory, executorFactory));
        registry.register(new ProductRestrictionsRequest(requestFactory, executorFactory));
        registry.register(new TicketDownloadRequest(requestFactory, executorFactory));
        registry.register(new RewardsMagicLinkRequest(requestFactory, executorFactory));
        registry.register(new SyncApi(requestFactory, executorFactory));
        registry.register(new TicketListRequest(requestFactory, executorFactory));
        registry.register(new EntitlementUpdateRequest(requestFactory, executorFactory));
        registry.register(new HttpClient(requestFactory, executorFactory));
    }
}
