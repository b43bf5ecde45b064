/*
 * Describes an order request for a store and channel: available products, selection keys, chosen
 * products, quantity, addresses and a note. OrderBuilder gathers the values and rejects missing
 * required ones before it calls the constructor. The constructor passes each collection through a
 * utility helper. toRequest hands the whole request to an OrderTotalCalculator to get a Money
 * total.
 */
package app.checkout;

import app.model3.Money;
import app.belrimex.OrderTotalCalculator;
import app.station.model.Station;
import app.util.ImmutableListUtils;
import app.util.ImmutableMapUtils;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderRequest {

    private final String orderId;

    private final String storeId;

    private final String channel;

    private final String locale;

    /**
     * Boxed Long, so it can be null when the constructor is called directly; build() rejects a
     * null start time.
     */
    private final Long startTime;

    /**
     * A raw Map; getAvailableProducts returns it typed as Map<Integer, Itinerary> by unchecked
     * conversion, so nothing here checks key or value types.
     */
    private final Map availableProducts;

    private final List selectionKeys;

    private final Map selectedProducts;

    /**
     * Primitive int, so an unset builder quantity reaches this field as 0.
     */
    private final int quantity;

    private final Station billingAddress;

    private final Station shippingAddress;

    private final String note;


    public OrderRequest(String orderId, String storeId, String channel, String locale, Long startTime, Map availableProducts, List selectionKeys, Map selectedProducts, int quantity, Station billingAddress, Station shippingAddress, String note) {
        this.orderId = orderId;
        this.storeId = storeId;
        this.channel = channel;
        this.locale = locale;
        this.startTime = startTime;
        // The three collections pass through ImmutableMapUtils and ImmutableListUtils instead of
        // being stored directly. build() rejects null for all three, so on that path the helpers
        // get non-null input.
        this.availableProducts = ImmutableMapUtils.unmodifiableCopy(availableProducts);
        this.selectionKeys = ImmutableListUtils.unmodifiableCopy(selectionKeys);
        this.selectedProducts = ImmutableMapUtils.unmodifiableCopy(selectedProducts);
        this.quantity = quantity;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public Map<Integer, Itinerary> getAvailableProducts() {
        return availableProducts;
    }

    public Station getShippingAddress() {
        return shippingAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getLocale() {
        return locale;
    }

    public String getOrderId() {
        return orderId;
    }

    public Station getBillingAddress() {
        return billingAddress;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Also returned from a raw Map by unchecked conversion to Map<Integer, Integer>.
     */
    public Map<Integer, Integer> getSelectedProducts() {
        return selectedProducts;
    }

    public List getSelectionKeys() {
        return selectionKeys;
    }

    public Long getStartTime() {
        return startTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderRequest orderRequest = (OrderRequest) o;
        // quantity is compared first as a cheap primitive check. orderId and startTime are
        // dereferenced directly; build() guarantees they are non-null, but a direct constructor
        // call with either null makes equals throw NullPointerException. The three collection
        // fields are also compared with plain equals.
        return quantity == orderRequest.quantity && orderId.equals(orderRequest.orderId) && Objects.equals(storeId, orderRequest.storeId) && Objects.equals(channel, orderRequest.channel) && Objects.equals(locale, orderRequest.locale) && startTime.equals(orderRequest.startTime) && availableProducts.equals(orderRequest.availableProducts) && selectionKeys.equals(orderRequest.selectionKeys) && selectedProducts.equals(orderRequest.selectedProducts) && Objects.equals(billingAddress, orderRequest.billingAddress) && Objects.equals(shippingAddress, orderRequest.shippingAddress) && Objects.equals(note, orderRequest.note);
    }

    @Override
    public int hashCode() {
        // The same twelve fields as equals, with quantity autoboxed; the different order does not
        // affect consistency.
        return Objects.hash(orderId, storeId, channel, locale, startTime, availableProducts, selectionKeys, selectedProducts, billingAddress, shippingAddress, quantity, note);
    }

    /**
     * Each call creates a new OrderTotalCalculator and passes this request to it, so the Money
     * result depends entirely on that calculator.
     */
    public Money toRequest() {
        OrderTotalCalculator orderTotalCalculator = new OrderTotalCalculator();
        return orderTotalCalculator.calculateTotal(this);
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Mutable builder; each setter returns the builder for chaining, and a repeated call
     * overwrites the earlier value, so the last call wins.
     */
    public static class OrderBuilder {

        private String orderId;

        private String storeId;

        private String channel;

        private String locale;

        private Map availableProducts;

        private Long startTime;

        private List selectionKeys;

        private Map selectedProducts;

        private Station billingAddress;

        private Station shippingAddress;

        private int quantity;

        private String note;

        /**
         * Checks run in this order: orderId, startTime, selectionKeys, availableProducts,
         * selectedProducts. The first null one throws IllegalArgumentException with its own
         * message. storeId, channel, locale, both addresses and the note may stay null, and
         * quantity defaults to 0. Example: a builder with only an orderId set throws
         * "startTimeStamp is null".
         */
        public OrderRequest build() {

            if (orderId == null) {
                throw new IllegalArgumentException("OrderId is null");
            }
            if (startTime == null) {
                throw new IllegalArgumentException("startTimeStamp is null");
            }

            if (selectionKeys == null) {
                throw new IllegalArgumentException("selectionKeys is null");
            }
            if (availableProducts == null) {
                throw new IllegalArgumentException("availableProducts is null");
            }
            if (selectedProducts == null) {
                throw new IllegalArgumentException("selectedProducts is null");
            }
            return new OrderRequest(orderId, storeId, channel, locale, startTime, availableProducts, selectionKeys, selectedProducts, quantity, billingAddress, shippingAddress, note);
        }


        public OrderBuilder setNote(String note) {
            this.note = note;
            return this;
        }


        public OrderBuilder setAvailableProducts(Map availableProducts) {
            this.availableProducts = availableProducts;
            return this;
        }

        public OrderBuilder setShippingAddress(Station shippingAddress) {
            this.shippingAddress = shippingAddress;
            return this;
        }

        /**
         * The parameter is named storeIdentifier but fills storeId.
         */
        public OrderBuilder setStoreId(String storeIdentifier) {
            this.storeId = storeIdentifier;
            return this;
        }


        public OrderBuilder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public OrderBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }


        public OrderBuilder setBillingAddress(Station billingAddress) {
            this.billingAddress = billingAddress;
            return this;
        }

        public OrderBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Only the map reference is stored here; a null map is accepted until build() rejects it.
         */
        public OrderBuilder setSelectedProducts(Map selections) {
            this.selectedProducts = selections;
            return this;
        }

        public OrderBuilder setSelectionKeys(List keys) {
            this.selectionKeys = keys;
            return this;
        }

        public OrderBuilder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }


        /**
         * No range check: zero or negative quantities pass through build() unchanged.
         */
        public OrderBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

    }

}
