/*
 * Orders Longs descending by swapping the operands: 5 against 3 gives 3.compareTo(5), which is
 * negative, so 5 comes first. Pairs with a null still go to NullsLastComparator unreversed, so
 * nulls stay last.
 */
package app.sort2;

import java.util.Comparator;

public class LongDescComparator implements Comparator<Long> {

    private final NullsLastComparator nullsLastComparator;

    LongDescComparator(NullsLastComparator nullsLastComparator) {
        this.nullsLastComparator = nullsLastComparator;
    }

    @Override
    public int compare(Long one, Long other) {
        if (one != null && other != null) {
            return other.compareTo(one); // <-- desc order
        } else {
            return nullsLastComparator.compare(one, other);
        }
    }
}
