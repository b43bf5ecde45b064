/*
 * Wraps one RedeemLoyaltyTicketJob, throwing from the Kotlin null check on null.
 * LoyaltyServicesModule creates it last.
 */
package loyalty;

import kotlin.jvm.internal.Intrinsics;

public final class RedeemLoyaltyTicketService {
    private final RedeemLoyaltyTicketJob redeemJob;

    public RedeemLoyaltyTicketService(RedeemLoyaltyTicketJob redeemLoyaltyTicketJob) {
        Intrinsics.checkNotNullParameter(redeemLoyaltyTicketJob, "redeemLoyaltyTicketJob");
        this.redeemJob = redeemLoyaltyTicketJob;
    }
}
