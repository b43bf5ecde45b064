/*
 * Adds a list of items to BaseItem; a nested factory wraps the constructor.
 */
package app.checkout;

import app.network.BaseItem;
import java.util.List;

public class ItemList extends BaseItem {

    private final List items;

    public ItemList(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited BaseItem state must match before the lists are compared.
        if (!super.equals(o)) return false;

        ItemList itemList = (ItemList) o;

        return items != null ? items.equals(itemList.items) : itemList.items == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null list adds 0 to the superclass hash after it is multiplied by 31.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    public static class ItemListFactory {

        /**
         * Each call returns a new instance holding the given list reference unchanged.
         */
        public ItemList create(List items) {
            return new ItemList(items);
        }
    }
}
