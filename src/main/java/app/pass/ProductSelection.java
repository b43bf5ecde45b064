/*
 * Immutable value of a product reference and a selection key, equal only when both match.
 */
package app.pass;

import java.util.Objects;

/**
 * A product picked by its selection key.
 */
public class ProductSelection {
    private final String productRef;
    private final String selectionKey;

    public ProductSelection(String productRef, String selectionKey) {
        this.productRef = productRef;
        this.selectionKey = selectionKey;
    }

    public String getProductRef() {
        return productRef;
    }

    public String getSelectionKey() {
        return selectionKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductSelection that = (ProductSelection) o;
        // The same product picked under two keys gives two distinct values, so a set keeps both.
        return Objects.equals(productRef, that.productRef)
                && Objects.equals(selectionKey, that.selectionKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal values always share a hash.
        return Objects.hash(productRef, selectionKey);
    }
}
