/*
 * An immutable value for a station that can only be made through Builder. The builder collects the
 * fields, and build copies them into a new Station. Equality then rests on the station id alone,
 * so two stations with the same id but different names are equal.
 */
package app.station.model;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A station, known by its id: its names, sub-brand, zone, optional position and display flags.
 */
public class Station {
    private final int stationId;
    private final String name;
    private final String shortName;
    private final String longName;
    private final String subBrand;
    private final String zoneId;
    /**
     * lat and lon are null when the builder never set a position.
     */
    private final BigDecimal lat;
    private final BigDecimal lon;
    private final boolean hidden;
    private final boolean important;

    private Station(Builder builder) {
        this.stationId = builder.stationId;
        this.name = builder.name;
        this.shortName = builder.shortName;
        this.longName = builder.longName;
        this.subBrand = builder.subBrand;
        this.zoneId = builder.zoneId;
        this.lat = builder.lat;
        this.lon = builder.lon;
        this.hidden = builder.hidden;
        this.important = builder.important;
    }

    /**
     * The int is boxed on return, so this getter never returns null even though its type allows
     * it.
     */
    public Integer getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public String getSubBrand() {
        return subBrand;
    }

    public String getZoneId() {
        return zoneId;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public BigDecimal getLon() {
        return lon;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isImportant() {
        return important;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only stationId is compared; names, zone, position and flags are ignored. The exact-class
        // check keeps a subclass instance from equalling a Station.
        return stationId == ((Station) o).stationId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal stations land in the same
        // hash bucket.
        return Objects.hash(stationId);
    }

    /**
     * stationId is fixed at construction and everything else is optional. Unset strings and
     * coordinates stay null, and both flags stay false.
     */
    public static class Builder {
        private final int stationId;
        private String name;
        private String shortName;
        private String longName;
        private String subBrand;
        private String zoneId;
        private BigDecimal lat;
        private BigDecimal lon;
        private boolean hidden;
        private boolean important;

        public Builder(int stationId) {
            this.stationId = stationId;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setShortName(String shortName) {
            this.shortName = shortName;
            return this;
        }

        public Builder setLongName(String longName) {
            this.longName = longName;
            return this;
        }

        public Builder setSubBrand(String subBrand) {
            this.subBrand = subBrand;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setLat(BigDecimal lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLon(BigDecimal lon) {
            this.lon = lon;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder setImportant(boolean important) {
            this.important = important;
            return this;
        }

        /**
         * Each call makes a new Station from the builder's current values, so the builder can be
         * changed and built again without touching earlier results.
         */
        public Station build() {
            return new Station(this);
        }
    }
}
