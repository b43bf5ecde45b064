/*
 * Adds one nullable ItemList to a BaseItem and layers it onto the parent's equality and hash. Two
 * items are equal only when the parent's equals agrees and their lists are equal or both null.
 */
package app.ticket;

import app.network.BaseItem;

public class ExtendedItem extends BaseItem {

    private ItemList itemList;

    public ItemList getItemList() {
        return itemList;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExtendedItem that = (ExtendedItem)o;
        return this.itemList != null ? this.itemList.equals(that.itemList) : that.itemList == null;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.itemList != null ? this.itemList.hashCode() : 0);
        return result;
    }


}
