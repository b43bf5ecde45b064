/*
 * Stores one wallet ticket in final fields that the constructor fills once and getters read back.
 * Date getters return their results through the DateUtils helpers, while every other getter
 * returns the stored reference or value directly. equals and hashCode both cover every field,
 * reading fareType, maxActivations and compositeFareType through their getters. Cards built from
 * equal values therefore compare and hash alike and can serve as map keys or set members. There
 * are no setters, so a card changes only if a caller alters a mutable object it passed in or got
 * back.
 */
package wallet;

import app.model3.Money;
import app.model3.MultiLeg;
import app.util.DateUtils;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import app.station.model.Station;

/**
 * A static copy of information concerning a specific ticket in the wallet (the ticket summary). This
 * includes information as to how to display it on a UI as well as business semantics such as its
 * validity and expiry. Built by app.tickets.TicketConverter from a loaded ticket.
 */
public class WalletCard {
    private final String ticketId;
    private final Date finalisationDate;
    private final Date expectedFinalisationDate;
    private final String productName;
    private final String state;
    private final String productDisplayName;
    private final Date purchasedDate;
    private final Date validFrom;
    private final String subBrandId;
    private final Date validTo;
    private final Date activationStartDate;
    private final Date activationEndDate;
    private final Station origin;
    /**
     * Raw List, so element types are not checked at compile time and readers must cast. equals
     * compares it element by element in order.
     */
    private final List ticketSymbols;
    private final Station destination;
    private final String ticketStrapline;
    private final Money price;
    private final String fareType;
    private final Integer maxActivations;
    private final Integer activationsUsed;
    private final String compositeFareType;
    private final List viaStations;
    private final String proofOfEntitlement;
    private final String externalTicketReference;
    private final String originalTicketId;
    private final boolean eligibleForImplicitActivation;
    private final boolean selfServiceRefundEnabled;
    private final MultiLeg multiLegJourneySummary;

    /**
     * No validation here. equals calls .equals directly on ticketId, expectedFinalisationDate,
     * productName, state, purchasedDate, validFrom, validTo, ticketSymbols, price, activationsUsed
     * and viaStations, so those are expected non-null. The other reference fields may be null.
     */
    public WalletCard(String ticketId, Date finalisationDate, Date expectedFinalisationDate, String productName, String state, String productDisplayName, Date purchasedDate, Date validFrom, String subBrandId, Date validTo, Date activationStartDate, Date activationEndDate, Station origin, List ticketSymbols, Station destination, String ticketStrapline, Money price, String fareType, Integer maxActivations, Integer activationsUsed, String compositeFareType, List viaStations, String proofOfEntitlement, String externalTicketReference, String originalTicketId, boolean eligibleForImplicitActivation, boolean selfServiceRefundEnabled, MultiLeg multiLegJourneySummary) {
        // Each argument is stored by reference as given, Date objects included. A caller that
        // later mutates a Date it passed in therefore changes this card's dates, its equals result
        // and its hashCode.
        this.ticketId = ticketId;

        this.finalisationDate = finalisationDate;
        this.expectedFinalisationDate = expectedFinalisationDate;

        this.productName = productName;
        this.state = state;
        this.productDisplayName = productDisplayName;
        this.purchasedDate = purchasedDate;
        this.validFrom = validFrom;
        this.subBrandId = subBrandId;

        this.validTo = validTo;
        this.activationStartDate = activationStartDate;
        this.activationEndDate = activationEndDate;
        this.origin = origin;
        this.ticketSymbols = ticketSymbols;
        this.destination = destination;
        this.ticketStrapline = ticketStrapline;

        this.price = price;
        this.fareType = fareType;
        this.maxActivations = maxActivations;
        this.activationsUsed = activationsUsed;
        this.compositeFareType = compositeFareType;
        this.viaStations = viaStations;
        this.proofOfEntitlement = proofOfEntitlement;
        this.externalTicketReference = externalTicketReference;
        this.originalTicketId = originalTicketId;
        this.eligibleForImplicitActivation = eligibleForImplicitActivation;
        this.selfServiceRefundEnabled = selfServiceRefundEnabled;
        this.multiLegJourneySummary = multiLegJourneySummary;
    }

    public boolean isSelfServiceRefundEnabled() { return this.selfServiceRefundEnabled; }

    public boolean isEligibleForImplicitActivation() { return this.eligibleForImplicitActivation; }

    /**
     * Date getters go through DateUtils. The fields equals treats as nullable (activationEndDate,
     * activationStartDate, finalisationDate) use copyOrNull. The ones it dereferences use copy.
     */
    public Date getActivationEndDate() {
        return DateUtils.copyOrNull(this.activationEndDate);
    }

    public Date getActivationStartDate() {
        return DateUtils.copyOrNull(this.activationStartDate);
    }

    /**
     * Unboxing the returned Integer into an int throws NullPointerException if the card was built
     * with null here.
     */
    public Integer getActivationsUsed() { return this.activationsUsed; }

    public String getTicketStrapline() { return this.ticketStrapline;  }

    public Station getDestination() { return this.destination; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The && chain stops at the first mismatch. A card built with a null ticketId throws
        // NullPointerException from its own equals only if both flags match the other card. When
        // that card is the argument instead, the result is just false, because String.equals(null)
        // returns false.
        WalletCard that = (WalletCard) o;
        // Every field takes part, the two flags included. The getClass() check means an
        // instance of a subclass never equals a plain WalletCard.
        return eligibleForImplicitActivation == that.eligibleForImplicitActivation && selfServiceRefundEnabled == that.selfServiceRefundEnabled && ticketId.equals(that.ticketId) && Objects.equals(finalisationDate, that.finalisationDate) && expectedFinalisationDate.equals(that.expectedFinalisationDate) && productName.equals(that.productName) && state.equals(that.state) && Objects.equals(productDisplayName, that.productDisplayName) && purchasedDate.equals(that.purchasedDate) && validFrom.equals(that.validFrom) && Objects.equals(subBrandId, that.subBrandId) && validTo.equals(that.validTo) && Objects.equals(activationStartDate, that.activationStartDate) && Objects.equals(activationEndDate, that.activationEndDate) && Objects.equals(origin, that.origin)  && ticketSymbols.equals(that.ticketSymbols)  && Objects.equals(destination, that.destination) && Objects.equals(ticketStrapline, that.ticketStrapline) && price.equals(that.price) && Objects.equals(getFareType(), that.getFareType()) && Objects.equals(getMaxActivations(), that.getMaxActivations()) && activationsUsed.equals(that.activationsUsed) && Objects.equals(getCompositeFareType(), that.getCompositeFareType()) && viaStations.equals(that.viaStations) && Objects.equals(proofOfEntitlement,that.proofOfEntitlement) && Objects.equals(externalTicketReference,that.externalTicketReference) && Objects.equals(originalTicketId,that.originalTicketId) && Objects.equals(multiLegJourneySummary, that.multiLegJourneySummary);
    }

    public Date getExpectedFinalisationDate() {
        return DateUtils.copy(this.expectedFinalisationDate);
    }

    public String getExternalTicketReference() { return this.externalTicketReference; }

    public String getTicketId() { return ticketId; }

    @Override
    public int hashCode() {
        // Objects.hash accepts null elements, so hashCode never throws on the nullable fields. It
        // lists the same fields as equals, which keeps equal cards on equal hash codes; a field
        // added to or removed from one method needs the same change in the other.
        return Objects.hash(ticketId, finalisationDate, expectedFinalisationDate, productName, state, productDisplayName, purchasedDate, validFrom, subBrandId, validTo, activationStartDate, activationEndDate, origin, ticketSymbols, destination, ticketStrapline, price, getFareType(), getMaxActivations(), activationsUsed, getCompositeFareType(), viaStations, proofOfEntitlement, externalTicketReference, originalTicketId, eligibleForImplicitActivation, selfServiceRefundEnabled, multiLegJourneySummary);
    }

    public Date getFinalisationDate() {
        return DateUtils.copyOrNull(this.finalisationDate);
    }

    /**
     * May return null, since equals and hashCode both allow null here; check before unboxing into
     * an int.
     */
    public Integer getMaxActivations() {
        return maxActivations;
    }

    public MultiLeg getMultiLegJourneySummary() { return multiLegJourneySummary; }

    public Station getOrigin()  { return origin; }

    public String getOriginalTicketId() { return originalTicketId; }

    /**
     * Returns the stored Money object itself rather than passing it through a helper as the date
     * getters do.
     */
    public Money getPrice() { return this.price; }

    public String getSubBrandId() {  return this.subBrandId; }

    public String getProductName() { return this.productName; }

    public String getProofOfEntitlement() { return this.proofOfEntitlement;  }

    public Date getValidTo() {
        return DateUtils.copy(this.validTo);
    }

    public String getState() { return this.state; }

    /**
     * equals and hashCode read this value, getMaxActivations and getCompositeFareType through the
     * getters. Overriding any of these in a subclass therefore changes how that subclass's cards
     * compare and hash.
     */
    public String getFareType() { return fareType; }

    public String getProductDisplayName() { return this.productDisplayName; }

    public String getCompositeFareType() { return compositeFareType; }

    /**
     * Returns the stored list itself. The constructor takes ticketSymbols and viaStations as given without
     * wrapping them.
     */
    public List getViaStations() { return viaStations; }

    public Date getPurchasedDate() {
        return DateUtils.copy(this.purchasedDate);
    }

    public Date getValidFrom() {
        return DateUtils.copy(this.validFrom);
    }

    /**
     * The returned list is the one passed to the constructor. If it is modifiable, a caller's
     * change to it alters this card's equals and hashCode, so a card already held in a HashSet or
     * used as a map key can no longer be found.
     */
    public List getTicketSymbols() { return ticketSymbols; }
}
