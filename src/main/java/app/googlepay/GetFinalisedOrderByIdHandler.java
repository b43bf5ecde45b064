/*
 * Pairs an OrderLookup with the FinalisedOrderFactory. GooglePayModule builds it from the
 * locator's OrderLookup and the same factory OrderFinaliser uses, and the constructor rejects null
 * for either.
 */
package app.googlepay;

import app.belrimex.OrderLookup;

import kotlin.jvm.internal.Intrinsics;

public final class GetFinalisedOrderByIdHandler {
    private final OrderLookup getFinalisedOrderByIdJob;
    private final FinalisedOrderFactory finalisedOrderFactory;

    public GetFinalisedOrderByIdHandler(OrderLookup orderLookup, FinalisedOrderFactory finalisedOrderFactory) {
        Intrinsics.checkNotNullParameter(orderLookup, "getFinalisedOrderByIdJob");
        Intrinsics.checkNotNullParameter(finalisedOrderFactory, "finalisedOrderFactory");
        this.getFinalisedOrderByIdJob = orderLookup;
        this.finalisedOrderFactory = finalisedOrderFactory;
    }


}
