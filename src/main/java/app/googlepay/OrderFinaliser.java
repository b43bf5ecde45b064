/*
 * Runs FinaliseOrderJob on the incoming order and, on success, converts the internal Order into a
 * FinalisedOrder. Failures from the job pass through with their original error. A JSONException
 * raised while building the Google Pay JSON becomes a PurchaseError with code 900, whose cause is
 * a ParseError carrying the exception message.
 */
package app.googlepay;

import app.checkout.Order;

import app.error2.PurchaseError;

import app.net2.ParseError;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class OrderFinaliser {
    private final FinaliseOrderJob finaliseJob;
    private final FinalisedOrderFactory finalisedOrderFactory;

    public OrderFinaliser(FinaliseOrderJob finaliseOrderJob, FinalisedOrderFactory finalisedOrderFactory) {
        Intrinsics.checkNotNullParameter(finaliseOrderJob, "finaliseOrderJob");
        Intrinsics.checkNotNullParameter(finalisedOrderFactory, "finalisedOrderFactory");
        this.finaliseJob = finaliseOrderJob;
        this.finalisedOrderFactory = finalisedOrderFactory;
    }

    public final Result finalise(com.belsavik.justride.sdk.models.purchase.Order orderSummary) {
        Intrinsics.checkNotNullParameter(orderSummary, "orderSummary");
        Result finalisedOrder = this.finaliseJob.finaliseOrder(orderSummary);
        Intrinsics.checkNotNullExpressionValue(finalisedOrder, "getFinalisedOrder(...)");
        // A failed job result is re-wrapped with the same error and a null value, so no conversion
        // is attempted.
        if (finalisedOrder.isFailure())
            return new Result(null, finalisedOrder.getError());
        Order it = (Order) finalisedOrder.getValue();
        try {
            // keeps the JSONException handler reachable for the compiler
            if (false)
                throw new JSONException("");
            FinalisedOrderFactory finalisedOrderFactory = this.finalisedOrderFactory;
            // A successful result must carry a non-null Order; a null value throws here instead of
            // reaching create.
            Intrinsics.checkNotNull(it);
            return new Result(finalisedOrderFactory.create(it), null);
        } catch (JSONException e) {
            return new Result(null, new PurchaseError(Integer.valueOf(900), "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.", new ParseError(e.getMessage())));
        }
    }
}
