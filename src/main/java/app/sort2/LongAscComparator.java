/*
 * Orders Longs ascending, for example 3 before 5, and passes any pair containing a null to
 * NullsLastComparator, so nulls come last.
 */
package app.sort2;

import java.util.Comparator;

public class LongAscComparator implements Comparator<Long> {

    private final NullsLastComparator nullsLastComparator;

    LongAscComparator(NullsLastComparator nullsLastComparator) {
        this.nullsLastComparator = nullsLastComparator;
    }

    @Override
    public int compare(Long one, Long other) {
        if (one != null && other != null) {
            return one.compareTo(other);
        } else {
            return nullsLastComparator.compare(one, other);
        }
    }
}
