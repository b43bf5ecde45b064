/*
 * Immutable pair of a label and a type string. It equals another LabelType only when both strings
 * match, nulls included, and its hash comes from the same two fields, so it can serve as a map or
 * set key.
 */
package app.checkout;

import java.util.Objects;

public class LabelType {
    private final String label;
    private final String type;

    public LabelType(String label, String type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabelType that = (LabelType) o;
        return Objects.equals(label, that.label) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, type);
    }
}
