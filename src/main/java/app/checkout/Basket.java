/*
 * Immutable holder for a basket's Money total, item list, currency code and PaymentMethod,
 * compared field by field.
 */
package app.checkout;

import app.model3.Money;
import app.model2.PaymentMethod;
import java.util.List;
import java.util.Objects;

public class Basket {

    private final Money total;

    private final List items;

    private final String currency;

    private final PaymentMethod gateway;

    public Basket(Money total, List items, String currency, PaymentMethod gateway) {
        this.total = total;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getItems and change equals and hashCode results.
        this.items = items;
        this.currency = currency;
        this.gateway = gateway;
    }

    public Money getTotal() {
        return total;
    }

    public String getCurrency() {
        return currency;
    }

    public List getItems() {
        return items;
    }

    public PaymentMethod getGateway() {
        return gateway;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Basket basket = (Basket) o;
        return Objects.equals(total, basket.total) && Objects.equals(items, basket.items) && Objects.equals(currency, basket.currency) && Objects.equals(gateway, basket.gateway);
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates null fields and uses the same four fields as equals.
        return Objects.hash(total, items, currency, gateway);
    }
}
