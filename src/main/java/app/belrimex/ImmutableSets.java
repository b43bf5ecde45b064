/*
 * Builds a read-only set from its arguments, throwing NullPointerException on any null element and
 * IllegalArgumentException on a repeat.
 */
package app.belrimex;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/** A collection of thread-safe, immutable sets. */
public abstract class ImmutableSets {

    @SuppressWarnings("unchecked")
    public static <T> Set<T> unmodifiableSetOf(T... elements) {
        final Set<T> set = new HashSet<>(elements.length);

        for (T element : elements) {
            Objects.requireNonNull(element);
            // add returns false for an element already present, so the arguments ("a", "b", "a")
            // fail on the third.
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }

        return Collections.unmodifiableSet(set);
    }

}
