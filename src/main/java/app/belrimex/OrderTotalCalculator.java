/*
 * Sums price times quantity over an order's selected products and returns the total as Money.
 */
package app.belrimex;

import app.checkout.Itinerary;
import app.checkout.OrderRequest;
import app.model3.Money;

import java.util.Map;

public class OrderTotalCalculator {

    public Money calculateTotal(OrderRequest order) {
        Map<Integer, Itinerary> productMap = order.getAvailableProducts();
        Map<Integer, Integer> selectedProducts = order.getSelectedProducts();
        // The currency comes from the first available product, so an empty product map throws
        // NoSuchElementException here.
        String currency = productMap.values().iterator().next().getAmount().getCurrency();
        Integer unformattedTotal = 0;
        for (Map.Entry<Integer, Integer> entry : selectedProducts.entrySet()) {
            Integer productId = entry.getKey();
            Integer quantity = entry.getValue();
            Itinerary product = productMap.get(productId);
            // For example, selections {7: 2, 9: 1} priced 250 and 400 give 2*250 + 1*400 = 900; a
            // selected id that is absent from the available map throws NullPointerException here.
            unformattedTotal += product.getAmount().getAmount() * quantity;
        }
        return new Money(currency, unformattedTotal);
    }

}
