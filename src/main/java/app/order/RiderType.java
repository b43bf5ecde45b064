/*
 * Immutable value wrapping a single name string, equal and hashed by that name alone.
 */
package app.order;

import java.util.Objects;

/**
 * A null name is allowed; two null-named instances compare equal.
 */
public class RiderType {
    private final String name;

    public RiderType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RiderType that = (RiderType) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
