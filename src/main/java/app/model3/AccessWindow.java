/*
 * Holds one immutable set of access-window values: two Integer day bounds, a count, three dates, a
 * HelpText source and an enabled flag. Instances come from the public constructor or from the
 * nested builder, whose chained setters collect values that build() passes positionally to that
 * constructor. Equality and hashing cover all eight fields, so two windows made from the same
 * values are interchangeable as map keys or set members. Besides the plain getters, a second set
 * of accessors exposes some of the same fields under other names; both sets read the same storage.
 */
package app.model3;

import app.help.HelpText;

import java.util.Date;
import java.util.Objects;

public class AccessWindow {

    private final Integer minDays;
    private final Integer maxDays;
    private final Integer count;
    private final Date expiryDate;
    private final Date endDate;
    private final Date startDate;
    private final HelpText source;
    private final boolean enabled;

    /**
     * Arguments are positional in the order minDays, maxDays, count, expiryDate, endDate,
     * startDate, source, enabled, which build() follows; swapping two Integer or two Date
     * arguments still compiles but stores the values in the wrong fields.
     */
    public AccessWindow(Integer minDays,
                        Integer maxDays,
                        Integer count,
                        Date expiryDate,
                        Date endDate,
                        Date startDate,
                        HelpText source,
                        boolean enabled) {
        this.minDays = minDays;
        this.maxDays = maxDays;
        this.count = count;
        this.expiryDate = expiryDate;
        this.endDate = endDate;
        this.startDate = startDate;
        this.source = source;
        this.enabled = enabled;
    }

    public static AccessWindowBuilder builder() {
        return new AccessWindowBuilder();
    }

    public HelpText getSource() {
        return source;
    }

    public Integer getCount() {
        return count;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccessWindow that = (AccessWindow) o;
        // Every field may be null
        // on either side.
        return enabled == that.enabled &&
                Objects.equals(minDays, that.minDays) &&
                Objects.equals(maxDays, that.maxDays) &&
                Objects.equals(count, that.count) &&
                Objects.equals(startDate, that.startDate) &&
                Objects.equals(endDate, that.endDate) &&
                Objects.equals(expiryDate, that.expiryDate) &&
                Objects.equals(source, that.source);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal windows hash alike. The
        // Dates are kept and returned as the same objects, so mutating one taken from a getter
        // changes this window's hash while it sits in a hash-based collection.
        return Objects.hash(minDays, maxDays, count, expiryDate, endDate, startDate, source, enabled);
    }

    public Integer getMinDays() {
        return minDays;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public Integer getMaxDays() {
        return maxDays;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The names app.ui.ext.TicketMapperKt reads: the latest activation's start (startDate) and
     * end (expiryDate), the maximum activations (maxDays), the activations used (count) and the
     * eligibility for implicit activation (enabled), as app.tickets.TicketMapper fills them.
     */
    public Date getFromDate() {
        return startDate;
    }

    /**
     * Alias of getExpiryDate: both return expiryDate.
     */
    public Date getToDate() {
        return expiryDate;
    }

    /**
     * Alias of getMaxDays: both return maxDays.
     */
    public Integer getReference() {
        return maxDays;
    }

    /**
     * Alias of getCount: both return count.
     */
    public Integer getTimeZone() {
        return count;
    }

    /**
     * Alias of isEnabled: both return enabled.
     */
    public boolean getTag() {
        return enabled;
    }

    /**
     * Mutable staging copy of the eight fields; setters can run in any order, a repeated setter
     * keeps its last value, and each returns the builder itself for chaining.
     */
    public final static class AccessWindowBuilder {
        private Integer minDays;
        private Integer maxDays;
        private Integer count;
        private Date expiryDate;
        private Date endDate;
        private Date startDate;
        private HelpText source;
        private boolean enabled;

        /**
         * Unset fields stay null (enabled false). Each call returns a new instance from the
         * builder's current values, so one builder can produce several.
         */
        public AccessWindow build() {
            return new AccessWindow(minDays, maxDays, count, expiryDate, endDate, startDate, source, enabled);
        }

        public AccessWindowBuilder minDays(Integer minDays) {
            this.minDays = minDays;
            return this;
        }

        public AccessWindowBuilder maxDays(Integer maxDays) {
            this.maxDays = maxDays;
            return this;
        }

        public AccessWindowBuilder count(Integer count) {
            this.count = count;
            return this;
        }

        public AccessWindowBuilder expiryDate(Date expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public AccessWindowBuilder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public AccessWindowBuilder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public AccessWindowBuilder source(HelpText source) {
            this.source = source;
            return this;
        }

        /**
         * Takes a primitive, so enabled can only ever be set to true or false, never null.
         */
        public AccessWindowBuilder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Private so builders are created only through AccessWindow.builder().
         */
        private AccessWindowBuilder() {
        }
    }
}
