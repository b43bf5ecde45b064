/*
 * Turns each cart item into an order item that holds its product id, name and quantity, one output
 * per input in the same order; an empty list gives an empty list.
 */
package app.belrimex;

import app.order.OrderItem;

import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.Product;

import java.util.ArrayList;
import java.util.List;

public class CartItemMapper {

    public List<OrderItem> mapItems(List<CartItem> items) {
        List<OrderItem> orderItems = new ArrayList<>();
        for (CartItem item : items) {
            orderItems.add(toPaymentItem(item.getProduct(), item.getQuantity()));
        }

        return orderItems;
    }

    private OrderItem toPaymentItem(Product product, Integer quantity) {
        // The quantity is carried on the item.
        return new OrderItem(product.getProductId(), product.getName(), quantity);

    }

}
