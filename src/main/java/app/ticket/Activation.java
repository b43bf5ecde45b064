/*
 * Holds an activation's start time and GeoLocation, either of which may be null, and never changes
 * them. equals and hashCode use both fields through Objects, so null matches null, and equality
 * also depends on GeoLocation's own equals. Because of the getClass check, an instance of a
 * subclass is never equal to an Activation.
 */
package app.ticket;

import geo.GeoLocation;
import java.util.Objects;

/**
 * One activation of a ticket: when it started and where the device was.
 */
public class Activation {
    private final Long activationStart;
    private final GeoLocation geolocation;

    public Activation(Long activationStart, GeoLocation geolocation) {
        this.activationStart = activationStart;
        this.geolocation = geolocation;
    }

    public Long getActivationStart() {
        return activationStart;
    }

    public GeoLocation getGeolocation() {
        return geolocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Activation that = (Activation) o;
        return Objects.equals(activationStart, that.activationStart) &&
                Objects.equals(geolocation, that.geolocation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(activationStart, geolocation);
    }
}
