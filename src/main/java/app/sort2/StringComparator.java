/*
 * Orders Strings with String.compareTo, which is case-sensitive and compares UTF-16 units, so "B"
 * sorts before "a"; pairs with a null go to NullsLastComparator, which puts nulls last.
 */
package app.sort2;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {

    private NullsLastComparator nullsLastComparator;

    StringComparator(NullsLastComparator nullsLastComparator) {
        this.nullsLastComparator = nullsLastComparator;
    }

    @Override
    public int compare(String one, String other) {
        if (one != null && other != null) {
            return one.compareTo(other);
        } else {
            return nullsLastComparator.compare(one, other);
        }
    }
}
