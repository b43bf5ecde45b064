/*
 * Immutable description of an itinerary holding twenty-three values, from flags and counts to
 * several lists and two HelpText fields. The constructor stores each value once and the getters
 * expose them. equals and hashCode cover all twenty-three fields in one shared order, so equal
 * itineraries always hash alike.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

import app.help.HelpText;
import app.model3.Money;
import app.util.ImmutableListUtils;

public class Itinerary {
    private final boolean enabled;
    private final List segments;
    private final String title;
    private final HelpText origin;
    private final Integer count;
    private final String name;
    private final Integer duration;
    private final String destination;
    private final Money amount;
    private final HelpText target;
    private final List stops;
    private final Integer capacity;
    private final String comment;
    private final Integer rating;
    private final Integer sequence;
    private final String summary;
    private final List legs;
    private final String ref;
    private final List extras;
    private final List fees;
    private final boolean refundable;
    private final List tickets;
    private final List routes;

    /**
     * Parameter order differs from field order: summary comes third, right after segments. Five
     * parameters are Integer (count, duration, capacity, rating, sequence), two are HelpText
     * (origin, target) and two are boolean (enabled, refundable). Arguments swapped within one of
     * these groups still compile and land in the wrong field.
     */
    public Itinerary(boolean enabled, List segments, String summary, String title, HelpText origin, Integer count, String name, Integer duration, String destination, Money amount, HelpText target, List stops, Integer capacity, String comment, Integer rating, Integer sequence, List legs, String ref, List extras, List fees, boolean refundable, List tickets, List routes) {
        this.enabled = enabled;
        // Only segments and stops go through ImmutableListUtils.unmodifiableCopyOrNull. The legs,
        // extras, fees, tickets and routes lists are stored by reference, so later changes to
        // those caller lists show up in equals and hashCode.
        this.segments = ImmutableListUtils.unmodifiableCopyOrNull(segments);
        this.title = title;
        this.origin = origin;
        this.count = count;
        this.name = name;
        this.duration = duration;
        this.destination = destination;
        this.amount = amount;
        this.target = target;
        this.stops = ImmutableListUtils.unmodifiableCopyOrNull(stops);
        this.capacity = capacity;
        this.comment = comment;
        this.rating = rating;
        this.sequence = sequence;
        this.summary = summary;
        this.legs = legs;
        this.ref = ref;
        this.extras = extras;
        this.fees = fees;
        this.refundable = refundable;
        this.tickets = tickets;
        this.routes = routes;
    }

    public List getSegments() {
        return this.segments;
    }

    public String getSummary() {
        return this.summary;
    }

    public List getFees() {
        return this.fees;
    }

    public String getTitle() {
        return this.title;
    }

    public HelpText getOrigin() {
        return this.origin;
    }

    public List getTickets() {
        return this.tickets;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Itinerary other = (Itinerary) o;
        // Boolean.valueOf boxes the two primitive flags so they fit the same chain as the
        // Objects.equals checks. The chain ends at the first mismatch, and null fields match only
        // null.
        if (Boolean.valueOf(this.enabled).equals(Boolean.valueOf(other.enabled)) && Objects.equals(this.segments, other.segments) && Objects.equals(this.summary, other.summary) && Objects.equals(this.title, other.title) && Objects.equals(this.origin, other.origin) && Objects.equals(this.count, other.count) && Objects.equals(this.name, other.name) && Objects.equals(this.duration, other.duration) && Objects.equals(this.destination, other.destination) && Objects.equals(this.amount, other.amount) && Objects.equals(this.target, other.target) && Objects.equals(this.stops, other.stops) && Objects.equals(this.capacity, other.capacity) && Objects.equals(this.comment, other.comment) && Objects.equals(this.rating, other.rating) && Objects.equals(this.sequence, other.sequence) && Objects.equals(this.legs, other.legs) && Objects.equals(this.ref, other.ref) && Objects.equals(this.extras, other.extras) && Objects.equals(this.fees, other.fees) && Boolean.valueOf(this.refundable).equals(Boolean.valueOf(other.refundable)) && Objects.equals(this.tickets, other.tickets) && Objects.equals(this.routes, other.routes)) {
            return true;
        }
        return false;
    }

    public HelpText getTarget() {
        return this.target;
    }

    public Integer getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public int hashCode() {
        // The array lists the fields in the same order as equals, with the flags boxed the same
        // way. Objects.hash counts a null entry as 0, so a missing list or a null Integer adds
        // nothing beyond the running multiply by 31.
        return Objects.hash(new Object[]{Boolean.valueOf(this.enabled), this.segments, this.summary, this.title, this.origin, this.count, this.name, this.duration, this.destination, this.amount, this.target, this.stops, this.capacity, this.comment, this.rating, this.sequence, this.legs, this.ref, this.extras, this.fees, Boolean.valueOf(this.refundable), this.tickets, this.routes});
    }

    public Integer getDuration() {
        return this.duration;
    }

    public String getDestination() {
        return this.destination;
    }

    public Money getAmount() {
        return this.amount;
    }

    public String getRef() {
        return this.ref;
    }

    public List getStops() {
        return this.stops;
    }

    public List getLegs() {
        return this.legs;
    }

    public Integer getCapacity() {
        return this.capacity;
    }

    public List getRoutes() {
        return this.routes;
    }

    public String getComment() {
        return this.comment;
    }

    public Integer getRating() {
        return this.rating;
    }

    public List getExtras() {
        return this.extras;
    }

    public Integer getSequence() {
        return this.sequence;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isRefundable() {
        return this.refundable;
    }
}
