package app.station.model;

import java.util.Objects;

/**
 * A station, known by its id.
 */
public class Station {
    private final int stationId;

    private Station(int stationId) {
        this.stationId = stationId;
    }

    public Integer getStationId() {
        return stationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return stationId == ((Station) o).stationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(stationId);
    }

    public static class Builder {
        private final int stationId;

        public Builder(int stationId) {
            this.stationId = stationId;
        }

        public Station build() {
            return new Station(stationId);
        }
    }
}
