/*
 * Immutable order record: id, items, subtotal, tax and shipping amounts, a PaymentSummary, billing
 * and shipping Stations, and several descriptive strings. getCustomer and getPaymentOptions both
 * return the same PaymentSummary field. Equality spans all thirteen fields, but only some of them
 * may be null.
 */
package app.checkout;

import app.model3.Money;
import app.station.model.Station;
import java.util.List;
import java.util.Objects;

public class Order {

    private final String orderId;

    private final List items;

    private final Money subtotal;

    /**
     * Typed as PaymentSummary despite its name; both getCustomer and getPaymentOptions return it.
     */
    private final PaymentSummary customer;

    private final Money tax;

    private final Money shipping;

    /**
     * Billing and shipping addresses are Station values, not Address objects.
     */
    private final Station billingAddress;

    private final Station shippingAddress;

    private final String notes;

    private final String currency;

    private final String status;

    private final String description;

    /**
     * Timestamp, status and currency are kept as raw strings; nothing here parses or checks them.
     */
    private final String timestamp;


    /**
     * The referenceId parameter becomes orderId; no argument is validated or copied.
     */
    public Order(String referenceId, List items, Money subtotal, PaymentSummary customer, Money tax, Money shipping, Station billingAddress, Station shippingAddress, String notes, String currency, String status, String description, String timestamp) {
        this.orderId = referenceId;
        this.items = items;
        this.subtotal = subtotal;
        this.customer = customer;
        this.tax = tax;
        this.shipping = shipping;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
        this.notes = notes;
        this.currency = currency;
        this.status = status;
        this.description = description;
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Station getShippingAddress() {
        return shippingAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public List getItems() {
        return items;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public Station getBillingAddress() {
        return billingAddress;
    }

    public Money getSubtotal() {
        return subtotal;
    }

    public PaymentSummary getCustomer() {
        return customer;
    }

    /**
     * The same as getCustomer: the ways this order can be paid.
     */
    public PaymentSummary getPaymentOptions() {
        return customer;
    }

    public String getStatus() {
        return status;
    }

    public String getNotes() {
        return notes;
    }

    public Money getTax() {
        return tax;
    }

    public Money getShipping() {
        return shipping;
    }

    @Override
    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null || getClass() != o1.getClass()) return false;
        Order order = (Order) o1;
        // orderId, items, subtotal, customer and tax are dereferenced directly, so on the receiver
        // they must be non-null or equals throws NullPointerException. The remaining eight fields
        // go through Objects.equals and may be null.
        return orderId.equals(order.orderId) && items.equals(order.items) && subtotal.equals(order.subtotal) && customer.equals(order.customer) && tax.equals(order.tax) && Objects.equals(shipping, order.shipping) && Objects.equals(billingAddress, order.billingAddress) && Objects.equals(shippingAddress, order.shippingAddress) && Objects.equals(notes, order.notes) && Objects.equals(currency, order.currency) && Objects.equals(status, order.status) && Objects.equals(description, order.description) && Objects.equals(timestamp, order.timestamp);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls in all thirteen fields, so hashing an order never fails, even
        // when equals on the same order could throw.
        return Objects.hash(orderId, items, subtotal, customer, tax, shipping, billingAddress, shippingAddress, notes, currency, status, description, timestamp);
    }
}
