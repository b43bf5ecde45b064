/*
 * Value holder pairing a list of SessionConfig payment options with a PotsInfo balance. It equals
 * another when both lists are equal element by element in order and the balances are equal.
 */
package app.purchase;

import app.checkout.SessionConfig;
import app.model.PotsInfo;
import java.util.List;
import java.util.Objects;

/**
 * The top-up information of an account: its payment options and its balance.
 */
public class ItemsTopUp {
    private final List<SessionConfig> items;
    private final PotsInfo topupInfo;

    public ItemsTopUp(List<SessionConfig> items, PotsInfo topupInfo) {
        // The list reference is stored as passed, so later changes by its owner show through
        // getItems and alter equals and hashCode.
        this.items = items;
        this.topupInfo = topupInfo;
    }

    public List<SessionConfig> getItems() {
        return items;
    }

    public PotsInfo getTopupInfo() {
        return topupInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemsTopUp that = (ItemsTopUp) o;
        return Objects.equals(items, that.items) &&
                Objects.equals(topupInfo, that.topupInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items, topupInfo);
    }
}
