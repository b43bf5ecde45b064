/*
 * Orders Integers by natural value and hands any pair containing a null to the shared
 * NullsLastComparator, so nulls sort after every number.
 */
package app.sort2;

import java.util.Comparator;

public class IntegerComparator implements Comparator<Integer> {

    private NullsLastComparator nullsLatComparator;

    IntegerComparator(NullsLastComparator comparator) {
        this.nullsLatComparator = comparator;
    }

    @Override
    public int compare(Integer one, Integer other) {
        if (one != null && other != null) {
            return one.compareTo(other);
        } else {
            return nullsLatComparator.compare(one, other);
        }
    }
}
