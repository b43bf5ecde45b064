package app.belrimex;

import java.util.Set;

/**
 * A collection of thread-safe, immutable single element sets.
 */
public abstract class SingletonSets {

    /**
     * Returns an <em>immutable</em> set containing only the specified element. The
     * returned set is serializable.
     *
     * @param <T>     the {@code Set}'s element type
     * @param element the sole element
     * @return an immutable set containing only the specified element
     */
    @SuppressWarnings("rawtypes")
    public static <T> Set<T> singleton(T element) {
        // Delegates to the varargs builder, so a null element throws NullPointerException. One
        // element can never trip the duplicate check.
        return ImmutableSets.unmodifiableSetOf(element);
    }

}
