/*
 * Wraps one GetLoyaltyCountersJob; the Kotlin null check throws on a null argument before the
 * field is assigned.
 */
package loyalty;

import kotlin.jvm.internal.Intrinsics;

public final class LoyaltyCountersService {
    private final GetLoyaltyCountersJob countersJob;

    public LoyaltyCountersService(GetLoyaltyCountersJob getLoyaltyCountersJob) {
        Intrinsics.checkNotNullParameter(getLoyaltyCountersJob, "getLoyaltyCountersJob");
        this.countersJob = getLoyaltyCountersJob;
    }
}
