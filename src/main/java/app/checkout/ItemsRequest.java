/*
 * Immutable wrapper of a raw List of payment options. Equality and the hash come from the list
 * itself, so element order and each element's equals decide whether two requests match.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

/**
 * The payment options offered for a purchase amount.
 */
public class ItemsRequest {
    /**
     * The list is raw, so its element type is not checked at compile time.
     */
    private final List items;

    public ItemsRequest(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemsRequest that = (ItemsRequest) o;
        return Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items);
    }
}
