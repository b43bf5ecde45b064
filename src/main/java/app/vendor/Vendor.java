package app.vendor;

import java.util.Objects;

/**
 * A station of a ticket's journey, known by its id.
 */
public class Vendor {
    private final Integer id;

    private Vendor(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Vendor that = (Vendor) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public static class VendorBuilder {
        private final Integer id;

        public VendorBuilder(Integer id) {
            this.id = id;
        }

        public Vendor build() {
            return new Vendor(id);
        }
    }
}
