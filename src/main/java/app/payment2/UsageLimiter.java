/*
 * Computes the order that results from adding a signed count to one product's selected quantity.
 * The product's count value is the key into the order's selectedProducts map, and its duration
 * value is the cap. applyUsage rejects a change that would pass the cap. Otherwise it builds a new
 * OrderRequest with every other field copied from the old one.
 */
package app.payment2;

import app.checkout.Itinerary;
import app.checkout.OrderRequest;
import app.error2.PurchaseError;

import app.result.Result;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsageLimiter {
    private static final String ERROR_GUIDANCE =
            "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/x/JrNsAw) for information about this error.";

    private final OrderRequest state;
    private final Itinerary card;
    private final Integer amount;

    UsageLimiter(OrderRequest state, Itinerary card, Integer amount) {
        this.state = state;
        this.card = card;
        this.amount = amount;
    }

    /**
     * For a limit of 5 with 3 already selected, adding 2 gives 5 and passes, while adding 3 gives
     * 6 and fails. A missing key counts as 0.
     */
    private boolean isLimitExceeded() {
        Integer key = card.getCount();
        Integer limit = card.getDuration();

        Integer currentCount = state.getSelectedProducts().containsKey(key)
                ? state.getSelectedProducts().get(key)
                : 0;

        return limit < currentCount + amount;
    }

    public Result applyUsage() {
        // Verify limit
        if(isLimitExceeded()) {
            // Code 103 is returned and no order is built.
            PurchaseError err = new PurchaseError(PurchaseError.ERROR_CODE_103, ERROR_GUIDANCE, null);

            return new Result(null, err);
        }

        Integer key = card.getCount();

        // Clone state.selectedProducts
        Map<Integer, Integer> selectedProducts = new LinkedHashMap<>(state.getSelectedProducts());

        if (selectedProducts.containsKey(key)) {
            // Counts floor at zero, and zero removes the key: 3 selected minus 5 gives 0, so the
            // entry goes.
            Integer newValue = Math.max(selectedProducts.get(key) + amount, 0);
            if (newValue > 0) {
                // update
                selectedProducts.put(key, newValue);
            } else {
                // remove
                selectedProducts.remove(key);
            }
        } else {
            // An absent key is only created for a positive count, so a refund on an unselected
            // product leaves the map as it was.
            if (amount > 0) {
                // add
                selectedProducts.put(key, amount);
            }
        }

        // Recreate state
        OrderRequest newOrderRequest = new OrderRequest.OrderBuilder().
                setAvailableProducts(state.getAvailableProducts()).
                setOrderId(state.getOrderId()).
                setStoreId(state.getStoreId()).
                setChannel(state.getChannel()).
                setLocale(state.getLocale()).
                setSelectedProducts(selectedProducts).
                setSelectionKeys(state.getSelectionKeys()).
                setStartTime(state.getStartTime()).
                setBillingAddress(state.getBillingAddress()).
                setShippingAddress(state.getShippingAddress()).
                setNote(state.getNote()).
                setQuantity(state.getQuantity()).build();

        return new Result(newOrderRequest, null);
    }

    public static class UsageLimiterFactory {
        public UsageLimiterFactory() {

        }

        public UsageLimiter create(OrderRequest orderRequest, Itinerary itinerary, Integer number) {
            return new UsageLimiter(orderRequest, itinerary, number);
        }
    }
}
