package app.orders;

import app.checkout.OrderRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The orders being put together, by order id, in memory. Adding or removing a product saves the
 * order again under the same id, so callers that read and save in one step lock this object.
 */
public class OrderRepository {
    private final Map<String, OrderRequest> orders = new HashMap<>();

    /**
     * The order with the id, or null.
     */
    public synchronized OrderRequest find(String orderId) {
        return orders.get(orderId);
    }

    /**
     * The same as find, under the name the finalise job uses.
     */
    public synchronized OrderRequest findRequest(String orderId) {
        return orders.get(orderId);
    }

    /**
     * Stores the order under its id, replacing an earlier version.
     */
    public synchronized void save(OrderRequest order) {
        orders.put(order.getOrderId(), order);
    }
}
