/*
 * Turns the selected products of an OrderRequest into CartItems, one per selected id, in the
 * selected map's iteration order. Each line price is the product's unit amount times its quantity.
 */
package app.googlepay;

import app.checkout.Itinerary;
import app.checkout.OrderRequest;

import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.Product;

import app.model3.Money;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderItemsFactory {

    private final Product.Factory itemFactory;

    public OrderItemsFactory(Product.Factory itemFactory) {
        this.itemFactory = itemFactory;
    }

    private CartItem buildOrderItem(Itinerary timedProduct, Integer quantity) {
        // The line total is in the product's currency, e.g. unit amount 250 with quantity 3 gives
        // 750. Product.Factory builds the product from the same Itinerary.
        Integer totalAmount = timedProduct.getAmount().getAmount().intValue() * quantity.intValue();
        Money productAmount = new Money(timedProduct.getAmount().getCurrencyCode(), totalAmount);
        Product product = itemFactory.create(timedProduct);
        return new CartItem(product, quantity, productAmount);
    }

    public List<CartItem> buildOrderItems(OrderRequest orderRequest) {
        Map<Integer, Itinerary> availableProducts = orderRequest.getAvailableProducts();
        Map<Integer, Integer> selectedProducts = orderRequest.getSelectedProducts();
        List<CartItem> orderItems = new ArrayList<>(selectedProducts.size());
        for (Map.Entry<Integer, Integer> entry : (Set<Map.Entry<Integer, Integer>>) orderRequest.getSelectedProducts().entrySet()) {
            Integer id = entry.getKey();
            Integer quantity = entry.getValue();
            // Every selected id must exist in the available products map; a missing id leaves
            // timedProduct null and buildOrderItem fails on it.
            Itinerary timedProduct = availableProducts.get(id);
            orderItems.add(buildOrderItem(timedProduct, quantity));
        }
        return orderItems;
    }
}
