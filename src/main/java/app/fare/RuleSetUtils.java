/*
 * Static helpers for the fare rules: unmodifiable set copies, map merging with precedence, and the
 * initial block states for a query.
 */
package app.fare;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class RuleSetUtils {
    public static Set copyToUnmodifiableSet(Collection collection) {
        HashSet hashSet = new HashSet();
        // A null collection yields an empty set, so callers never receive a null rule set.
        if (collection != null) {
            hashSet.addAll(collection);
        }
        return Collections.unmodifiableSet(hashSet);
    }

    // Entries of the first map win over those of the second
    static Map mergeMaps(Map map, Map map2) {
        HashMap hashMap = new HashMap();
        if (map2 != null) {
            hashMap.putAll(map2);
        }
        if (map != null) {
            hashMap.putAll(map);
        }
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * Returns a mutable HashMap because getApplicableBlockIds adds entries to it. A null set
     * throws NullPointerException at iterator().
     */
    static Map initialStates(Set set) {
        HashMap hashMap = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            hashMap.put(Integer.valueOf(((Integer) it.next()).intValue()), Validity.VALID);
        }
        return hashMap;
    }
}
