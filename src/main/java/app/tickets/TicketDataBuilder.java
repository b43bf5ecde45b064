/*
 * Collects ticket summary values through chained setters. Each setter stores its argument in one
 * field, turning epoch milliseconds into a Date where needed, and returns the builder. build
 * passes all fields to the WalletCard constructor. Setters may be called in any order or more than
 * once, the last call winning; a value never set stays null.
 */
package app.tickets;

import java.util.Date;
import java.util.List;

import app.model3.Money;
import app.station.model.Station;
import wallet.WalletCard;

/**
 * Builds the ticket summary (wallet card) from a ticket's details, one setter per detail
 * (app.ui.ext.TicketMapperKt). Dates come as epoch milliseconds. The details carry no sub-brand,
 * own fare type or multi-leg journey, so those stay null; the template settings have no place in
 * the summary and are not kept.
 */
public class TicketDataBuilder {
    private String ticketId;
    private Date finalisationDate;
    private Date expectedFinalisationDate;
    private String productName;
    private String state;
    private String productDisplayName;
    private Date purchasedDate;
    private Date validFrom;
    private Date validTo;
    private Date activationStartDate;
    private Date activationEndDate;
    private Station origin;
    private List ticketSymbols;
    private Station destination;
    private String ticketStrapline;
    private Money price;
    private Integer maxActivations;
    private Integer activationsUsed;
    private String compositeFareType;
    private List viaStations;
    private String proofOfEntitlement;
    private String externalTicketReference;
    private String originalTicketId;
    /**
     * Both flags are primitive, so a flag that is never set builds as false.
     */
    private boolean eligibleForImplicitActivation;
    private boolean selfServiceRefundEnabled;

    /**
     * Converts nullable epoch milliseconds; the long setters below build their Date directly and
     * cannot receive null.
     */
    private static Date dateOf(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    public TicketDataBuilder rideId(String rideId) {
        this.ticketId = rideId;
        return this;
    }

    /**
     * Sets the finalisation date; a null value leaves it null.
     */
    public TicketDataBuilder startTime(Long startTime) {
        this.finalisationDate = dateOf(startTime);
        return this;
    }

    /** The purchase date. */
    public TicketDataBuilder endTime(long endTime) {
        // For example, endTime(0) gives the epoch instant as the purchase date.
        this.purchasedDate = new Date(endTime);
        return this;
    }

    public TicketDataBuilder title(String title) {
        this.productName = title;
        return this;
    }

    public TicketDataBuilder description(String description) {
        this.productDisplayName = description;
        return this;
    }

    public TicketDataBuilder flags(List flags) {
        this.ticketSymbols = flags;
        return this;
    }

    /** The ticket's end time, when it is expected to reach its final state. */
    public TicketDataBuilder lastUpdated(long lastUpdated) {
        this.expectedFinalisationDate = new Date(lastUpdated);
        return this;
    }

    /** The validity start. */
    public TicketDataBuilder updatedAt(long updatedAt) {
        this.validFrom = new Date(updatedAt);
        return this;
    }

    /** The validity end. */
    public TicketDataBuilder endDate(long endDate) {
        this.validTo = new Date(endDate);
        return this;
    }

    /**
     * Sets the activation start date; null clears it.
     */
    public TicketDataBuilder fromDate(Long fromDate) {
        this.activationStartDate = dateOf(fromDate);
        return this;
    }

    /**
     * Sets the activation end date; null clears it.
     */
    public TicketDataBuilder toDate(Long toDate) {
        this.activationEndDate = dateOf(toDate);
        return this;
    }

    /**
     * The pickup station becomes the origin.
     */
    public TicketDataBuilder pickup(Station pickup) {
        this.origin = pickup;
        return this;
    }

    /**
     * Stored as the ticket strapline.
     */
    public TicketDataBuilder codeValue(String codeValue) {
        this.ticketStrapline = codeValue;
        return this;
    }

    /**
     * The dropoff station becomes the destination.
     */
    public TicketDataBuilder dropoff(Station dropoff) {
        this.destination = dropoff;
        return this;
    }

    /** The composite product's fare type. */
    public TicketDataBuilder model(String model) {
        this.compositeFareType = model;
        return this;
    }

    /**
     * Stored as the price.
     */
    public TicketDataBuilder driver(Money driver) {
        this.price = driver;
        return this;
    }

    /**
     * Stored as the maximum number of activations.
     */
    public TicketDataBuilder reference(Integer reference) {
        this.maxActivations = reference;
        return this;
    }

    /**
     * Stored as the number of activations used.
     */
    public TicketDataBuilder timeZone(Integer timeZone) {
        this.activationsUsed = timeZone;
        return this;
    }

    public TicketDataBuilder status(String status) {
        this.state = status;
        return this;
    }

    /**
     * Stored as the via stations.
     */
    public TicketDataBuilder route(List route) {
        this.viaStations = route;
        return this;
    }

    /**
     * Stored as the proof of entitlement.
     */
    public TicketDataBuilder zone(String zone) {
        this.proofOfEntitlement = zone;
        return this;
    }

    /**
     * Stored as the external ticket reference.
     */
    public TicketDataBuilder region(String region) {
        this.externalTicketReference = region;
        return this;
    }

    /**
     * Stored as the original ticket id.
     */
    public TicketDataBuilder code(String code) {
        this.originalTicketId = code;
        return this;
    }

    public TicketDataBuilder selfServiceRefund(boolean selfServiceRefund) {
        this.selfServiceRefundEnabled = selfServiceRefund;
        return this;
    }

    /**
     * Sets whether the ticket is eligible for implicit activation.
     */
    public TicketDataBuilder tag(boolean tag) {
        this.eligibleForImplicitActivation = tag;
        return this;
    }

    public TicketDataBuilder settings(List settings) {
        return this;
    }

    public WalletCard build() {
        // Arguments are positional and must follow the WalletCard constructor's order. The 9th,
        // 18th and 28th are always passed as null, so those card values are never set by this
        // builder.
        return new WalletCard(ticketId, finalisationDate, expectedFinalisationDate, productName, state, productDisplayName, purchasedDate, validFrom, null, validTo, activationStartDate, activationEndDate, origin, ticketSymbols, destination, ticketStrapline, price, null, maxActivations, activationsUsed, compositeFareType, viaStations, proofOfEntitlement, externalTicketReference, originalTicketId, eligibleForImplicitActivation, selfServiceRefundEnabled, null);
    }
}
