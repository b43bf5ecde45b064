/*
 * Wraps a raw List of values held by reference. Equality and hash come from that list, so a null
 * list hashes to 0 and equals only another null list.
 */
package app.ticket;

import java.util.List;

public class ItemList {

    private List values;


    public List getValues() {
        return values;
    }

    public void setValues(List values) {
        this.values = values;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        ItemList that = (ItemList)o;
        return this.values != null ? this.values.equals(that.values) : that.values == null;
    }

    public int hashCode() {
        return this.values != null ? this.values.hashCode() : 0;
    }


}
