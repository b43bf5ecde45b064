package app.belrimex;

import cart.CartItem;
import cart.PaymentItem;
import cart.Product;

import java.util.ArrayList;
import java.util.List;

public class CartItemMapper {

    public List<PaymentItem> mapItems(List<CartItem> items) {
        List<PaymentItem> orderItems = new ArrayList<>();
        for (CartItem item : items) {
            orderItems.add(toPaymentItem(item.getProduct(), item.getQuantity()));
        }

        return orderItems;
    }

    private PaymentItem toPaymentItem(Product product, Integer quantity) {
        // The quantity is carried on the item. The last two fields are always null.
        return new PaymentItem(product.getId(), product.getName(), quantity, null, null);

    }

}
