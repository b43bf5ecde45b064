/*
 * Returns coupons to one product of a stored order. Holding a lock on the order repository, it
 * loads the order and picks the product by segment index. It applies the negated count through a
 * UsageLimiter so the product's selected count drops, then saves the rebuilt order before
 * converting it to an Order.
 */
package app.payment2;

import app.checkout.Itinerary;
import app.checkout.OrderRequest;
import app.core.BaseError;
import app.error2.PurchaseError;

import app.orders.OrderRepository;

import app.result.Result;

import com.belsavik.justride.sdk.models.purchase.Order;

public class TicketRefunder {

    private static final String ERROR_GUIDANCE =
            "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/x/JrNsAw) for information about this error.";

    private final OrderRepository clock;
    private final UsageLimiter.UsageLimiterFactory ticketFactory;
    private final Order.TicketStore ticketStore;

    public TicketRefunder(OrderRepository clock, UsageLimiter.UsageLimiterFactory ticketFactory, Order.TicketStore ticketStore) {
        this.clock = clock;
        this.ticketFactory = ticketFactory;
        this.ticketStore = ticketStore;
    }

    /**
     * Non-purchase errors are wrapped by PurchaseError.purchaseError instead of becoming code 900.
     */
    private Result mapError(BaseError error) {
        return
                error.getCategory().equals("purchase")
                        ? new Result(null, error)
                        : new Result(null, PurchaseError.purchaseError(error));
    }

    private Result error(Integer code, String message) {
        PurchaseError purchaseError = new PurchaseError(code, message, null);

        return new Result(null, purchaseError);
    }

    public Result refundTicket(int segmentIndex, String orderId, int number) {
        // The count is negated below, so a negative input is rejected with code 104 instead of
        // turning into a consumption.
        if (number < 0) {
            return error(
                    PurchaseError.ERROR_CODE_104,
                    ERROR_GUIDANCE
            );
        }

        Result result;
        synchronized (clock) {
            // Step 1. Get order
            OrderRequest orderRequest = clock.find(orderId);
            if (orderRequest == null) {
                return error(
                        PurchaseError.ERROR_CODE_101,
                        ERROR_GUIDANCE
                );
            }

            // Step 2. Get product
            Itinerary itinerary = orderRequest.getAvailableProducts().get(segmentIndex);
            if (itinerary == null) {
                return error(
                        PurchaseError.ERROR_CODE_102,
                        ERROR_GUIDANCE
                );
            }

            // Subtract from amount
            UsageLimiter usageLimiter = ticketFactory.create(orderRequest, itinerary, -number);

            // Persist
            Result<OrderRequest, BaseError> applyUsageResult = usageLimiter.applyUsage();

            if (applyUsageResult.isFailure()) {
                return mapError(applyUsageResult.getError());
            }

            // Saving inside the lock keeps this read-modify-write atomic for callers locking the
            // same repository.
            clock.save(applyUsageResult.getValue());

            // The result is kept so the conversion can happen after the lock is left.
            result = applyUsageResult;
        }

        // A refund of 3 against 2 selected removes the product's entry, since counts floor at
        // zero.
        return  new Result(ticketStore.toOrder((OrderRequest) result.getValue()), null);
    }
}
