package app.belrimex;

import orders.OrderRepository;
import cart.Order;

/**
 * Holds an order repository and an order builder, both fixed at construction.
 */
public class MigrationFailure {

    private final OrderRepository orderRepository;
    private final Order.Builder builder;

    public MigrationFailure(OrderRepository orderRepository, Order.Builder builder) {
        this.orderRepository = orderRepository;
        this.builder = builder;
    }

}
