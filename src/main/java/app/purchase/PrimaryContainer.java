/*
 * Wraps one Topup, the primary pot, with value equality: two containers are equal when their
 * primaries are equal or both null.
 */
package app.purchase;

import app.model.Topup;
import java.util.Objects;

/**
 * The pots of a stored-value account; only the primary pot is read.
 */
public class PrimaryContainer {
    private final Topup primary;

    public PrimaryContainer(Topup primary) {
        this.primary = primary;
    }

    public Topup getPrimary() {
        return primary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrimaryContainer that = (PrimaryContainer) o;
        return Objects.equals(primary, that.primary);
    }

    @Override
    public int hashCode() {
        // Hashes the single field that equals compares.
        return Objects.hash(primary);
    }
}
