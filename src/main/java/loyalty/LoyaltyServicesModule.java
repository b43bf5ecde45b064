/*
 * Looks up each loyalty job registered by LoyaltyJobsModule, wraps it in its service and registers
 * that service, in the order counters, redeem info, redeem. Each lookup passes through the Kotlin
 * non-null check, which throws with the message get(...) if the locator returns null. The jobs
 * must therefore be registered before this module's configure runs.
 */
package loyalty;

import kotlin.jvm.internal.Intrinsics;
import app.di.ComponentModule;
import app.di.ServiceLocator;

public final class LoyaltyServicesModule implements ComponentModule {

    @Override
    public void configure(ServiceLocator serviceLocator) {
        Intrinsics.checkNotNullParameter(serviceLocator, "serviceLocator");
        Object countersLookup = serviceLocator.get(GetLoyaltyCountersJob.class);
        Intrinsics.checkNotNullExpressionValue(countersLookup, "get(...)");
        GetLoyaltyCountersJob getLoyaltyCountersJob = (GetLoyaltyCountersJob) countersLookup;
        serviceLocator.register(new LoyaltyCountersService(getLoyaltyCountersJob));
        Object ticketInfoLookup = serviceLocator.get(GetRedeemLoyaltyTicketInfoJob.class);
        Intrinsics.checkNotNullExpressionValue(ticketInfoLookup, "get(...)");
        GetRedeemLoyaltyTicketInfoJob getRedeemLoyaltyTicketInfoJob = (GetRedeemLoyaltyTicketInfoJob) ticketInfoLookup;
        serviceLocator.register(new RedeemLoyaltyTicketInfoService(getRedeemLoyaltyTicketInfoJob));
        Object redeemLookup = serviceLocator.get(RedeemLoyaltyTicketJob.class);
        Intrinsics.checkNotNullExpressionValue(redeemLookup, "get(...)");
        RedeemLoyaltyTicketJob redeemLoyaltyTicketJob = (RedeemLoyaltyTicketJob) redeemLookup;
        serviceLocator.register(new RedeemLoyaltyTicketService(redeemLoyaltyTicketJob));
    }
}
