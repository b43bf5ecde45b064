/*
 * Holds a named group of items and extras, with a subtitle and a count, in final fields set once.
 * Both lists pass through ImmutableListUtils.unmodifiableCopy on the way in, and the getters
 * return those results.
 */
package app.ticket;

import app.util.ImmutableListUtils;
import java.util.List;
import java.util.Objects;

public class ListGroup {
    private final List items;
    private final List extras;
    private final String subtitle;
    private final Integer count;
    private final String name;

    public ListGroup(List items, List extras, String name, String subtitle, Integer count) {
        this.items = ImmutableListUtils.unmodifiableCopy(items);
        this.extras = ImmutableListUtils.unmodifiableCopy(extras);
        this.name = name;
        this.subtitle = subtitle;
        this.count = count;
    }

    public List getItems() {
        return this.items;
    }

    public List getExtras() {
        return this.extras;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public Integer getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        ListGroup that = (ListGroup)o;
        // Calls equals directly on name, subtitle and count, so all three must be non-null in this
        // instance; the constructor does not check them. The two lists are compared element by
        // element.
        return this.items.equals(that.items) && this.extras.equals(that.extras) && this.name.equals(that.name) && this.subtitle.equals(that.subtitle) && this.count.equals(that.count);
    }

    public int hashCode() {
        // Objects.hash accepts nulls, so hashing works even where equals would throw.
        return Objects.hash(new Object[]{this.items, this.extras, this.name, this.subtitle, this.count});
    }
}
