package app.orders;

import app.checkout.Order;

import java.util.HashMap;
import java.util.Map;

/**
 * The finalised orders, by finalised order id, in memory: the finalise job adds each one, and the
 * purchases load it by the id they are given.
 */
public class OrderListener {
    private final Map<String, Order> orders = new HashMap<>();

    public synchronized void onOrderReady(Order order) {
        orders.put(order.getOrderId(), order);
    }

    /**
     * The finalised order with the id, or null.
     */
    public synchronized Order load(String orderId) {
        return orders.get(orderId);
    }
}
