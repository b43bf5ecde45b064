package app.vendor;

import app.station.model.Station;

import java.util.Objects;

/**
 * A station of a ticket's journey, known by its id, with its details once the station list has
 * been loaded.
 */
public class Vendor {
    private final Integer id;
    private final Station details;

    private Vendor(Integer id, Station details) {
        this.id = id;
        this.details = details;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Only a station the loaded list marks hidden is; one known only by its id is not.
     */
    public boolean isHidden() {
        return details != null && details.isHidden();
    }

    /**
     * The loaded details, or a station with only the id.
     */
    public Station toStation() {
        return details != null ? details : new Station.Builder(id).build();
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
        private Station details;

        public VendorBuilder(Integer id) {
            this.id = id;
        }

        public VendorBuilder setDetails(Station details) {
            this.details = details;
            return this;
        }

        public Vendor build() {
            return new Vendor(id, details);
        }
    }
}
