/*
 * Immutable descriptor of one ticket barcode: a name, a symbology string and a dynamic flag,
 * compared and hashed by all three.
 */
package app.model3;

import java.util.Objects;

/**
 * Describes one barcode of a ticket: its name, its symbology and whether it changes over time.
 */
public class Barcode {
    private final String name;
    private final String symbology;
    private final boolean dynamic;

    public Barcode(String name, String symbology, boolean dynamic) {
        this.name = name;
        this.symbology = symbology;
        this.dynamic = dynamic;
    }

    public String getName() {
        return name;
    }

    public String getSymbology() {
        return symbology;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Barcode that = (Barcode) o;
        // The boolean is boxed by Objects.equals and compared by value, giving the same result as
        // ==; name and symbology may be null on both sides.
        return Objects.equals(name, that.name) &&
                Objects.equals(symbology, that.symbology) &&
                Objects.equals(dynamic, that.dynamic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, symbology, dynamic);
    }
}
