/*
 * Pairs a product id with a quantity as an immutable value that is compared by both numbers.
 */
package app.checkout;

import java.util.Objects;

/**
 * A product and the quantity ordered of it.
 */
public class ProductItem {
    private final int productId;
    private final int quantity;

    /**
     * Neither number is checked, so a zero or negative quantity is kept.
     */
    public ProductItem(int productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }

    public int getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductItem that = (ProductItem) o;
        // For example, (7, 2) equals (7, 2) but not (7, 3).
        return productId == that.productId && quantity == that.quantity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, quantity);
    }
}
