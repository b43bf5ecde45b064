/*
 * Immutable route record made of a code, origin and destination Money values, an optional express
 * flag, notes, lists of stops and lines, a label and a tag. Everything is set once in the
 * constructor. equals and hashCode cover all nine fields.
 */
package app.ticket;

import java.util.List;
import java.util.Objects;

import app.model3.Money;

public class Route {
    private final String code;
    private final Money origin;
    private final Money destination;
    private final Boolean express;
    private final String notes;
    private final List stops;
    private final List lines;
    private final String label;
    private final String tag;

    public Route(String code, Money origin, Money destination, Boolean express, String notes, List stops, List lines, String label, String tag) {
        this.code = code;
        this.origin = origin;
        this.destination = destination;
        this.express = express;
        this.notes = notes;
        // stops and lines are stored as given, not copied, so a caller that keeps and edits either
        // list changes this route's equality and hash.
        this.stops = stops;
        this.lines = lines;
        this.label = label;
        this.tag = tag;
    }

    public List getLines() {
        return this.lines;
    }

    public Boolean getExpress() {
        return this.express;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCode() {
        return this.code;
    }

    public String getTag() {
        return this.tag;
    }

    public Money getOrigin() {
        return this.origin;
    }

    public Money getDestination() {
        return this.destination;
    }

    public List getStops() {
        return this.stops;
    }

    public String getNotes() {
        return this.notes;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Route other = (Route) o;
            // code, origin and destination are compared by calling their own equals, so this
            // instance needs them non-null when equals runs. The remaining six fields use
            // Objects.equals and may be null on either side.
            if (!this.code.equals(other.code)) {
                return false;
            } else if (!this.origin.equals(other.origin)) {
                return false;
            } else if (!this.destination.equals(other.destination)) {
                return false;
            } else if (!Objects.equals(this.express, other.express)) {
                return false;
            } else if (!Objects.equals(this.notes, other.notes)) {
                return false;
            } else if (!Objects.equals(this.stops, other.stops)) {
                return false;
            } else if (!Objects.equals(this.lines, other.lines)) {
                return false;
            } else if (!Objects.equals(this.label, other.label)) {
                return false;
            } else {
                return Objects.equals(this.tag, other.tag);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same nine fields equals checks, in the same order, so equal routes always
        // hash alike.
        return Objects.hash(this.code, this.origin, this.destination, this.express, this.notes, this.stops, this.lines, this.label, this.tag);
    }
}
