/*
 * Wraps one GetRedeemLoyaltyTicketInfoJob; the Kotlin null check throws on null before assignment.
 * LoyaltyServicesModule creates and registers it.
 */
package loyalty;

import kotlin.jvm.internal.Intrinsics;

public final class RedeemLoyaltyTicketInfoService {
    private final GetRedeemLoyaltyTicketInfoJob ticketInfoJob;

    public RedeemLoyaltyTicketInfoService(GetRedeemLoyaltyTicketInfoJob getRedeemLoyaltyTicketInfoJob) {
        Intrinsics.checkNotNullParameter(getRedeemLoyaltyTicketInfoJob, "getRedeemLoyaltyTicketInfoJob");
        this.ticketInfoJob = getRedeemLoyaltyTicketInfoJob;
    }
}
