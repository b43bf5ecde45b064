/*
 * Holds an order repository and an order builder, both supplied to the constructor and kept in
 * final fields.
 */
package app.belrimex;

import app.orders.OrderRepository;
import app.checkout.OrderRequest;

public class MigrationFailure {

    private final OrderRepository orderRepository;
    private final OrderRequest.OrderBuilder builder;

    public MigrationFailure(OrderRepository orderRepository, OrderRequest.OrderBuilder builder) {
        this.orderRepository = orderRepository;
        this.builder = builder;
    }

}
