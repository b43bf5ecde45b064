/*
 * Expands cart items into one product selection per unit, in cart order, so an item with quantity
 * 3 yields three identical selections.
 */
package app.belrimex;

import app.pass.ProductSelection;

import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.Product;

import java.util.ArrayList;
import java.util.List;

public class QuantityExpander {

    public List<ProductSelection> expandItems(List<CartItem> items) {
        List<ProductSelection> orderItems = new ArrayList<>();
        for (CartItem item : items) {
            Integer quantity = item.getQuantity();
            // A quantity of zero or less adds nothing, and a null quantity throws
            // NullPointerException when it is unboxed here.
            for (int i = 0; i < quantity; ++i) {
                orderItems.add(toExpandedItem(item.getProduct()));
            }
        }

        return orderItems;
    }

    private ProductSelection toExpandedItem(Product product) {
        return new ProductSelection(String.valueOf(product.getProductId()), product.getName());
    }

}
