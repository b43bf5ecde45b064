/*
 * Wraps one string so that equality and hashing follow that string alone.
 */
package app.model2;

public class Identifier {
    private final String value;

    public Identifier(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Identifier that = (Identifier)o;
            return this.value != null ? this.value.equals(that.value) : that.value == null;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // A null value hashes to 0.
        return this.value != null ? this.value.hashCode() : 0;
    }
}
