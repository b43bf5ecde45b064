/*
 * Immutable itinerary value: an id, two Money endpoints, three raw lists and three strings. The
 * constructor passes each list through ImmutableListUtils.unmodifiableCopy and the list getters
 * hand out those stored results, while the other fields are kept as given. equals and hashCode
 * cover all nine fields.
 */
package app.model3;

import app.util.ImmutableListUtils;

import java.util.List;
import java.util.Objects;

public class Itinerary {

    private final String id;
    private final Money origin;
    private final Money destination;
    private final List stops;
    private final List legs;
    private final List alerts;
    private final String title;
    private final String notes;
    private final String summary;

    /**
     * Positional: origin comes before destination, and stops before legs before alerts; each group
     * shares a type, so swapped arguments compile without complaint.
     */
    public Itinerary(String id,
                     Money origin,
                     Money destination,
                     List stops,
                     List legs,
                     List alerts,
                     String title,
                     String notes,
                     String summary) {
        this.id = id;
        this.origin = origin;
        this.destination = destination;
        this.stops = ImmutableListUtils.unmodifiableCopy(stops);
        this.legs = ImmutableListUtils.unmodifiableCopy(legs);
        this.alerts = ImmutableListUtils.unmodifiableCopy(alerts);
        this.title = title;
        this.notes = notes;
        this.summary = summary;
    }

    public String getId() {
        return id;
    }

    public List getAlerts() {
        return alerts;
    }

    public String getNotes() {
        return notes;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Itinerary itinerary = (Itinerary) o;
        // id, origin, destination, the three lists and title are compared with their own equals,
        // so each must be non-null on this object or a NullPointerException is thrown; notes and
        // summary may be null on either side.
        return id.equals(itinerary.id) &&
                origin.equals(itinerary.origin) &&
                destination.equals(itinerary.destination) &&
                stops.equals(itinerary.stops) &&
                legs.equals(itinerary.legs) &&
                alerts.equals(itinerary.alerts) &&
                title.equals(itinerary.title) &&
                Objects.equals(notes, itinerary.notes) &&
                Objects.equals(summary, itinerary.summary);
    }

    public Money getOrigin() {
        return origin;
    }

    public List getStops() {
        return stops;
    }

    public Money getDestination() {
        return destination;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, in declaration order.
        return Objects.hash(id, origin, destination, stops, legs, alerts, title, notes, summary);
    }

    public List getLegs() {
        return legs;
    }
}
