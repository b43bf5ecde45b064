/*
 * Wraps a list of items as a BrokerResponse, so equality and hashing combine the parent's state
 * with the list.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

import app.network.BrokerResponse;
import app.util.ImmutableListUtils;

public class ItemCollection extends BrokerResponse {
    private final List items;

    public ItemCollection(List list) {
        // The list kept is whatever ImmutableListUtils.unmodifiableCopy returns, not the caller's
        // reference.
        this.items = ImmutableListUtils.unmodifiableCopy(list);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The parent's equals and the item lists must both agree; getClass() has already ruled out
        // other types.
        if (!super.equals(o)) {
            return false;
        }
        return Objects.equals(this.items, ((ItemCollection) o).items);
    }

    public List getItems() {
        return this.items;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), this.items});
    }
}
