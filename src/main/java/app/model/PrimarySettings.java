/*
 * Single-field wrapper around AutoloadSettings, matching a document that keeps the settings under
 * "primary"; equality and hashing delegate to the wrapped settings.
 */
package app.model;

import java.util.Objects;

/**
 * The autoload configuration document, holding the settings under "primary".
 */
public class PrimarySettings {
    /**
     * May be null, in which case equals matches only another wrapper whose settings are also null.
     */
    private final AutoloadSettings primary;

    public PrimarySettings(AutoloadSettings primary) {
        this.primary = primary;
    }

    public AutoloadSettings getPrimary() {
        return primary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrimarySettings that = (PrimarySettings) o;
        return Objects.equals(primary, that.primary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primary);
    }
}
