package loyalty;

import settings.CardSettings;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import formatting.CurrencyFormatter;
import app.json5.JsonMapper;
import app.belrimex.OrderListFetcher;
import app.services.LoginStateProvider;
import tickets.TicketRepository;
import device.DeviceInfo;

public class LoyaltyJobsModule implements ComponentModule {
    @Override
    public void configure(ServiceLocator serviceLocator) {
        // Order matters: each job is read back from the locator by a later line. Moving a register
        // below its lookup breaks the wiring.
        serviceLocator.register(new GetLoyaltyCountersJob((LoginStateProvider) serviceLocator.get(LoginStateProvider.class), (CardSettings) serviceLocator.get(CardSettings.class), (JsonMapper) serviceLocator.get(JsonMapper.class)));
        GetLoyaltyCountersJob countersJob = (GetLoyaltyCountersJob) serviceLocator.get(GetLoyaltyCountersJob.class);
        serviceLocator.register(new GetRedeemLoyaltyTicketInfoJob(countersJob, (TicketRepository) serviceLocator.get(TicketRepository.class), (OrderListFetcher) serviceLocator.get(OrderListFetcher.class), (DeviceInfo) serviceLocator.get(DeviceInfo.class), (CurrencyFormatter) serviceLocator.get(CurrencyFormatter.class)));
        // Reads the GetRedeemLoyaltyTicketInfoJob registered just above. The casts here fail with
        // ClassCastException if the locator holds another type.
        serviceLocator.register(new RedeemLoyaltyTicketJob((LoginStateProvider) serviceLocator.get(LoginStateProvider.class), (GetRedeemLoyaltyTicketInfoJob) serviceLocator.get(GetRedeemLoyaltyTicketInfoJob.class), (CardSettings) serviceLocator.get(CardSettings.class)));
    }
}
