/*
 * Registers the three loyalty jobs with the service locator in dependency order. The counters job
 * is built from locator lookups and registered first. It is then fetched back by class and handed
 * to the redeem-info job, which is in turn fetched back for the redeem job. Every other dependency
 * must already be registered when configure runs. LoyaltyServicesModule looks these jobs up and
 * throws on a null result, so this module must be configured before it.
 */
package loyalty;

import app.tickets.TicketSettings;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.util.ValueFormatter;
import app.json5.JsonMapper;
import app.belrimex.OrderListFetcher;
import app.services.LoginStateProvider;
import app.tickets.TicketRepository;
import app.device.DeviceInfo;

public class LoyaltyJobsModule implements ComponentModule {
    @Override
    public void configure(ServiceLocator serviceLocator) {
        serviceLocator.register(new GetLoyaltyCountersJob((LoginStateProvider) serviceLocator.get(LoginStateProvider.class), (TicketSettings) serviceLocator.get(TicketSettings.class), (JsonMapper) serviceLocator.get(JsonMapper.class)));
        GetLoyaltyCountersJob countersJob = (GetLoyaltyCountersJob) serviceLocator.get(GetLoyaltyCountersJob.class);
        serviceLocator.register(new GetRedeemLoyaltyTicketInfoJob(countersJob, (TicketRepository) serviceLocator.get(TicketRepository.class), (OrderListFetcher) serviceLocator.get(OrderListFetcher.class), (DeviceInfo) serviceLocator.get(DeviceInfo.class), (ValueFormatter) serviceLocator.get(ValueFormatter.class)));
        serviceLocator.register(new RedeemLoyaltyTicketJob((LoginStateProvider) serviceLocator.get(LoginStateProvider.class), (GetRedeemLoyaltyTicketInfoJob) serviceLocator.get(GetRedeemLoyaltyTicketInfoJob.class), (TicketSettings) serviceLocator.get(TicketSettings.class)));
    }
}
