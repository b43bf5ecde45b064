/*
 * Immutable trip record made of a code, legs, start and end Money values, waypoints, a title, a
 * summary, a priority, a remark and an owner. All are set once by the constructor, and the two
 * lists are kept as the references passed in. equals and hashCode cover all ten fields in
 * declaration order.
 */
package app.ticket;

import java.util.List;
import java.util.Objects;

import app.model3.Money;

public class Trip {
    private final String code;
    private final List legs;
    private final Money start;
    private final List waypoints;
    private final Money end;
    private final String title;
    private final String summary;
    private final Integer priority;
    private final String remark;
    private final String owner;

    public Trip(String code, List legs, Money start, List waypoints, Money end, String title, String summary, Integer priority, String remark, String owner) {
        this.code = code;
        // legs and waypoints are stored without copying, so edits a caller makes to either list
        // later show through the getters and change equality and hash.
        this.legs = legs;
        this.start = start;
        this.waypoints = waypoints;
        this.end = end;
        this.title = title;
        this.summary = summary;
        this.priority = priority;
        this.remark = remark;
        this.owner = owner;
    }

    public List getWaypoints() {
        return this.waypoints;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getCode() {
        return this.code;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getOwner() {
        return this.owner;
    }

    public Money getStart() {
        return this.start;
    }

    public Money getEnd() {
        return this.end;
    }

    public String getTitle() {
        return this.title;
    }

    public List getLegs() {
        return this.legs;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Trip other = (Trip) o;
            // code, legs, start, end, summary and priority are compared with their own equals, so
            // this instance needs them non-null when equals runs. waypoints, title, remark and
            // owner go through Objects.equals and may be null.
            if (!this.code.equals(other.code)) {
                return false;
            } else if (!this.legs.equals(other.legs)) {
                return false;
            } else if (!this.start.equals(other.start)) {
                return false;
            } else if (!Objects.equals(this.waypoints, other.waypoints)) {
                return false;
            } else if (!this.end.equals(other.end)) {
                return false;
            } else if (!Objects.equals(this.title, other.title)) {
                return false;
            } else if (!this.summary.equals(other.summary)) {
                // priority is a boxed Integer compared with equals, so values decide and not
                // identity; two separate Integer objects holding 1000 still match.
                return false;
            } else if (!this.priority.equals(other.priority)) {
                return false;
            } else if (!Objects.equals(this.remark, other.remark)) {
                return false;
            } else {
                return Objects.equals(this.owner, other.owner);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Uses the same ten fields as equals, so equal trips always hash alike; a null field
        // contributes 0 to the combined value.
        return Objects.hash(
            this.code, this.legs, this.start, this.waypoints, this.end,
            this.title, this.summary, this.priority, this.remark, this.owner
        );
    }
}
