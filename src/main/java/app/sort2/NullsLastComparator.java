/*
 * Decides only pairs holding a null: two nulls are equal, a null first argument sorts after, and
 * anything else returns -1.
 */
package app.sort2;

import java.util.Comparator;

class NullsLastComparator implements Comparator<Object> {

    @Override
    public int compare(Object one, Object other) {
        if (one == null && other == null) {
            return 0;
        } else if (one == null) {
            return 1; // <-- nulls last
        } else {
            return -1; // <-- nulls last
        }
    }
}
