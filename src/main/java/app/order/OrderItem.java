/*
 * Immutable value of a product id, a name and a quantity, all nullable, with equality and hash
 * over all three.
 */
package app.order;

import java.util.Objects;

/**
 * A product of a purchase and the quantity bought.
 */
public class OrderItem {
    private final Integer productId;
    private final String name;
    /**
     * Integer, so it may be null; nothing here limits its range.
     */
    private final Integer quantity;

    public OrderItem(Integer productId, String name, Integer quantity) {
        this.productId = productId;
        this.name = name;
        this.quantity = quantity;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two lines of the same product with different quantities are different values, and so are
        // equal ids with different names.
        OrderItem that = (OrderItem) o;
        return Objects.equals(productId, that.productId)
                && Objects.equals(name, that.name)
                && Objects.equals(quantity, that.quantity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, name, quantity);
    }
}
