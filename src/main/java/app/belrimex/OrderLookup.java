/*
 * Loads a finalised order by id from the order store and turns an absent order into a purchase
 * error.
 */
package app.belrimex;

import app.orders.OrderListener;
import app.checkout.Order;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.result.Result;

public class OrderLookup {

    private final OrderListener orderStore;

    public OrderLookup(OrderListener orderStore) {
        this.orderStore = orderStore;
    }

    public Result<Order, BaseError> findOrder(String orderId) {
        Order order = orderStore.load(orderId);
        // A null from the store yields ERROR_CODE_118 with no cause; any non-null order is
        // returned as a success.
        if (order == null) {
            BaseError error = new PurchaseError(
                    PurchaseError.ERROR_CODE_118,
                    "No finalised order found with given ID",
                    null
            );
            return new Result<Order, BaseError>(null, error);
        }

        return new Result(order, null);
    }

}
