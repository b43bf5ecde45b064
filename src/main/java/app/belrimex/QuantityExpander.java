package app.belrimex;

import cart.CartItem;
import cart.ExpandedItem;
import cart.Product;

import java.util.ArrayList;
import java.util.List;

public class QuantityExpander {

    public List<ExpandedItem> expandItems(List<CartItem> items) {
        List<ExpandedItem> orderItems = new ArrayList<>();
        for (CartItem item : items) {
            Integer quantity = item.getQuantity();
            // A quantity of n yields n copies, so 3 gives three items. Zero or a negative quantity
            // adds none, and a null quantity throws when unboxed.
            for (int i = 0; i < quantity; ++i) {
                orderItems.add(toExpandedItem(item.getProduct()));
            }
        }

        return orderItems;
    }

    private ExpandedItem toExpandedItem(Product product) {
        return new ExpandedItem(product.getId(), product.getName());
    }

}
