/*
 * Records use of coupons from one product of a stored order. Holding a lock on the order
 * repository, it loads the order and picks the product by segment index. A UsageLimiter then adds
 * the coupon count to the order's selected products within the product's limit, and the rebuilt
 * order is saved. The saved order is converted to an Order outside the lock. Errors come back as
 * codes 104, 101 or 102, or as whatever the limiter reports.
 */
package app.payment2;

import app.checkout.Itinerary;
import app.checkout.OrderRequest;
import app.core.BaseError;
import app.error2.PurchaseError;

import app.orders.OrderRepository;

import app.result.Result;

import com.belsavik.justride.sdk.models.purchase.Order;

public class TicketConsumer {

    private static final String ERROR_GUIDANCE =
            "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/x/JrNsAw) for information about this error.";

    private final Order.TicketStore ticketStore;
    private final UsageLimiter.UsageLimiterFactory ticketFactory;
    private final OrderRepository clock;

    public TicketConsumer(Order.TicketStore ticketStore, UsageLimiter.UsageLimiterFactory ticketFactory, OrderRepository clock) {
        this.ticketStore = ticketStore;
        this.ticketFactory = ticketFactory;
        this.clock = clock;
    }

    /**
     * Purchase-category errors pass through, and others become code 900 with the original as
     * cause.
     */
    private Result mapError(BaseError error) {
        return
                error.getCategory().equals("purchase")
                        ? new Result(null, error)
                        : errorWithCause(900, "Unexpected error.", error);
    }

    private Result error(Integer code, String message) {
        PurchaseError purchaseError = new PurchaseError(code, message, null);

        return new Result(null, purchaseError);
    }

    private Result errorWithCause(Integer code, String message, BaseError cause) {
        PurchaseError purchaseError = new PurchaseError(code, message, cause);

        return new Result(null, purchaseError);
    }

    public Result consumeTicket(int segmentIndex, String orderId, int numberOfCoupons) {
        // Zero is accepted and leaves the counts unchanged, though the order is still rebuilt and
        // saved.
        if (numberOfCoupons < 0) {
            return error(
                    PurchaseError.ERROR_CODE_104,
                    ERROR_GUIDANCE
            );
        }

        OrderRequest orderRequest;
        // Find, update and save run as one step for every caller locking this same repository
        // instance, TicketRefunder included, so their changes to an order do not interleave.
        synchronized (clock) {
            // Step 1. Get order
            OrderRequest orderRequest2 = clock.find(orderId);
            if (orderRequest2 == null) {
                return error(
                        PurchaseError.ERROR_CODE_101,
                        ERROR_GUIDANCE
                );
            }

            // Step 2. Get product
            Itinerary itinerary = orderRequest2.getAvailableProducts().get(segmentIndex);
            if (itinerary == null) {
                return error(
                        PurchaseError.ERROR_CODE_102,
                        ERROR_GUIDANCE
                );
            }

            // The limiter only computes a new order, and nothing is stored until the save below.
            UsageLimiter usageLimiter = ticketFactory.create(orderRequest2, itinerary, numberOfCoupons);

            // Step 3. Update order
            Result<OrderRequest, BaseError> orderUpdateResult = usageLimiter.applyUsage();

            if(orderUpdateResult.isFailure()) {
                return mapError(orderUpdateResult.getError());
            }

            orderRequest = orderUpdateResult.getValue();

            //Step 4. Re-save order
            clock.save(orderRequest);
        }

        // Conversion happens after the lock is released, using the order that was saved.
        Order order = this.ticketStore.toOrder(orderRequest);

        return new Result(order, null);
    }
}
