/*
 * Holds a wallet snapshot of four ticket lists and two sync dates. Instances are made only through
 * the nested builder, because the constructor is private. The builder starts every list empty and
 * both dates null, and each with* call overwrites one value. build rejects a missing last sync
 * date with SdkRuntimeException before calling the constructor, which passes each list through
 * ImmutableListUtils.unmodifiableCopy and stores the dates as given.
 */
package wallet;

import app.util.ImmutableListUtils;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import errors.SdkRuntimeException;

/**
 * A static copy of information concerning the contents of a user wallet. All lists are immutable.
 * The cards are the ACTIVE (activated) tickets, the coupons the LIVE and LIVE_UNUSABLE ones, the
 * passes the BEFORE_VP ones and the tickets those in a final state (see TicketListLoader).
 */
public class WalletContents {
    /**
     * Getter names differ from field names: passes is read through getNotYetValid and tickets
     * through getFinalState, besides the pairing noted at getActive.
     */
    private final List cards;
    private final List coupons;
    private final List passes;
    private final List tickets;
    private final Date lastSyncDate;
    private final Date syncDeadline;

    // As the loaders group them: LIVE and LIVE_UNUSABLE tickets (coupons) are the active ones,
    // ACTIVE tickets (cards) the inactive ones.
    public List getActive() {
        return coupons;
    }

    public List getFinalState() {
        return tickets;
    }

    public List getInactive() {
        return cards;
    }

    public Date getLastSynchronisationDate() { return this.lastSyncDate; }

    public Date getNextStateChangeDate() { return this.syncDeadline; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WalletContents other = (WalletContents) o;
        // Lists compare with List.equals, so order matters: the same two coupons in swapped order
        // make the contents unequal. lastSyncDate is dereferenced directly, which build keeps
        // non-null. The last clause makes two null deadlines equal and a null deadline against a
        // set one unequal.
        return (this.cards.equals(other.cards) &&
            this.coupons.equals(other.coupons) &&
            this.passes.equals(other.passes) &&
            this.tickets.equals(other.tickets) &&
            lastSyncDate.equals(other.lastSyncDate) &&
            (syncDeadline != null && syncDeadline.equals(other.syncDeadline) || syncDeadline == null && other.syncDeadline == null)
        );
    }

    public List getNotYetValid() { return this.passes; }

    @Override
    public int hashCode() {
        // Objects.hash accepts the nullable syncDeadline, matching the null handling in equals.
        return Objects.hash(cards, coupons, passes, tickets, lastSyncDate, syncDeadline);
    }

    private WalletContents(List cards, List coupons, List passes, List tickets, Date lastSyncDate, Date syncDeadline) {
        this.cards = ImmutableListUtils.unmodifiableCopy(cards);
        this.coupons = ImmutableListUtils.unmodifiableCopy(coupons);
        this.passes = ImmutableListUtils.unmodifiableCopy(passes);
        this.tickets = ImmutableListUtils.unmodifiableCopy(tickets);
        this.lastSyncDate = lastSyncDate;
        this.syncDeadline = syncDeadline;
    }

    /**
     * Mutable and reusable: build can be called again after further with* calls, and each call
     * produces a separate WalletContents from the values held at that moment.
     */
    public static class WalletContentsBuilder {
        private List cards;
        private List coupons;
        private List passes;
        private List tickets;
        private Date lastSyncDate;
        private Date syncDeadline;

        public WalletContentsBuilder() {
            this.cards = Collections.emptyList();
            this.coupons = Collections.emptyList();
            this.passes = Collections.emptyList();
            this.tickets = Collections.emptyList();
            this.lastSyncDate = null;
            this.syncDeadline = null;
        }

        public WalletContents build() {
            // Only lastSyncDate is required. A null syncDeadline or lists that were never set pass
            // through.
            if (this.lastSyncDate == null) {
                throw new SdkRuntimeException("Cannot create wallet contents with null last synchronisation date.");
            }
            return new WalletContents(this.cards, this.coupons, this.passes, this.tickets, this.lastSyncDate, this.syncDeadline);
        }

        /**
         * Keeps the caller's list reference until build, so changes made to that list before build
         * still show in the built contents.
         */
        public WalletContentsBuilder withCards(List cards) {
            this.cards = cards;
            return this;
        }

        public WalletContentsBuilder withTickets(List tickets) {
            this.tickets = tickets;
            return this;
        }

        public WalletContentsBuilder withCoupons(List coupons) {
            this.coupons = coupons;
            return this;
        }

        public WalletContentsBuilder withLastSyncDate (Date lastSyncDate) {
            this.lastSyncDate = lastSyncDate;
            return this;
        }

        public WalletContentsBuilder withSyncDeadline (Date syncDeadline) {
            this.syncDeadline = syncDeadline;
            return this;
        }

        public WalletContentsBuilder withPasses(List passes) {
            this.passes = passes;
            return this;
        }
    }
}
