/*
 * Wraps one list of autoloads with value equality; equality and hash code come from the list,
 * which compares each Autoload in order through Autoload.equals.
 */
package app.model;

import java.util.List;
import java.util.Objects;

/**
 * The autoloads of a stored-value account.
 */
public class Autoloads {
    private final List<Autoload> autoloads;

    /**
     * A null or empty list is stored as given.
     */
    public Autoloads(List<Autoload> autoloads) {
        this.autoloads = autoloads;
    }

    public List<Autoload> getAutoloads() {
        return autoloads;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Autoloads that = (Autoloads) o;
        return Objects.equals(autoloads, that.autoloads);
    }

    @Override
    public int hashCode() {
        return Objects.hash(autoloads);
    }
}
