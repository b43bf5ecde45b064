package com.belsavik.justride.sdk.models.purchase;

import app.checkout.Itinerary;
import app.help.HelpText;
import app.model3.Money;
import app.order.RiderType;
import app.result.Result;
import app.stations.StationsRepository;
import app.vendor.Vendor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A product an order offers: its id, name and price, how many one order may hold, and what buying
 * it takes (an account, a sub-brand, a possible transaction fee).
 */
public class Product {

    private final boolean accountRequired;
    @Nonnull
    private final List availableViaStations;
    @Nullable
    private final String externalProductReference;
    @Nullable
    private final String fareType;
    @Nullable
    private final HelpText helpText;
    @Nullable
    private final Integer journeyId;
    @Nullable
    private final Integer maxQuantity;
    private final boolean mayHaveTransactionFee;
    @Nullable
    private final String name;
    @Nullable
    private final Money price;
    @Nullable
    private final Integer productId;
    @Nullable
    private final String productStrapline;
    @Nullable
    private final HelpText purchaseDisclaimer;
    @Nonnull
    private final List riderTypeRestrictions;
    @Nullable
    private final String subBrandId;
    @Nullable
    private final String ticketSymbols;

    public Product(final boolean accountRequired, @Nonnull final List availableViaStations,
                   @Nullable final String externalProductReference, @Nullable final String fareType,
                   @Nullable final HelpText helpText, @Nullable final Integer journeyId,
                   @Nullable final Integer maxQuantity, final boolean mayHaveTransactionFee,
                   @Nullable final String name, @Nullable final Money price, @Nullable final Integer productId,
                   @Nullable final String productStrapline, @Nullable final HelpText purchaseDisclaimer,
                   @Nonnull final List riderTypeRestrictions, @Nullable final String subBrandId,
                   @Nullable final String ticketSymbols) {
        this.accountRequired = accountRequired;
        this.availableViaStations = availableViaStations;
        this.externalProductReference = externalProductReference;
        this.fareType = fareType;
        this.helpText = helpText;
        this.journeyId = journeyId;
        this.maxQuantity = maxQuantity;
        this.mayHaveTransactionFee = mayHaveTransactionFee;
        this.name = name;
        this.price = price;
        this.productId = productId;
        this.productStrapline = productStrapline;
        this.purchaseDisclaimer = purchaseDisclaimer;
        this.riderTypeRestrictions = riderTypeRestrictions;
        this.subBrandId = subBrandId;
        this.ticketSymbols = ticketSymbols;
    }

    /**
     * @return True if only a verified account can buy this product.
     */
    public boolean isAccountRequired() {
        return accountRequired;
    }

    /**
     * @return The stations (Station) this product can be used through.
     */
    @Nonnull
    public List getAvailableViaStations() {
        return availableViaStations;
    }

    @Nullable
    public String getExternalProductReference() {
        return externalProductReference;
    }

    @Nullable
    public String getFareType() {
        return fareType;
    }

    @Nullable
    public HelpText getHelpText() {
        return helpText;
    }

    @Nullable
    public Integer getJourneyId() {
        return journeyId;
    }

    /**
     * @return How many of this product one order may hold.
     */
    @Nullable
    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    /**
     * @return True if finalising an order with this product may add a transaction fee.
     */
    public boolean isMayHaveTransactionFee() {
        return mayHaveTransactionFee;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Money getPrice() {
        return price;
    }

    /**
     * @return The id that names this product within its order.
     */
    @Nullable
    public Integer getProductId() {
        return productId;
    }

    @Nullable
    public String getProductStrapline() {
        return productStrapline;
    }

    @Nullable
    public HelpText getPurchaseDisclaimer() {
        return purchaseDisclaimer;
    }

    /**
     * @return The rider types (RiderType) this product is limited to; empty when it is not.
     */
    @Nonnull
    public List getRiderTypeRestrictions() {
        return riderTypeRestrictions;
    }

    /**
     * @return The sub-brand the product is sold under, or null for the brand itself.
     */
    @Nullable
    public String getSubBrandId() {
        return subBrandId;
    }

    /**
     * @return The symbols shown on this product's tickets, as one string.
     */
    @Nullable
    public String getTicketSymbols() {
        return ticketSymbols;
    }

    /**
     * Makes the public product of a looked-up product (Itinerary): count is the product id,
     * duration the maximum quantity, amount the price, enabled "account required", comment the
     * sub-brand id and a sequence (the transaction fee's) "may have a transaction fee"; origin and
     * target are the help text and the purchase disclaimer, title the fare type, summary the
     * strapline, ref the external reference, capacity the journey id and destination the ticket
     * symbols; segments holds the ids of the stations it is available through and stops the rider
     * type names.
     */
    public static class Factory {

        private final StationsRepository stations;

        public Factory(StationsRepository stations) {
            this.stations = stations;
        }

        public Product create(Itinerary itinerary) {
            return new Product(
                    itinerary.isEnabled(),
                    stations(itinerary.getSegments()),
                    itinerary.getRef(),
                    itinerary.getTitle(),
                    itinerary.getOrigin(),
                    itinerary.getCapacity(),
                    itinerary.getDuration(),
                    itinerary.getSequence() != null,
                    itinerary.getName(),
                    itinerary.getAmount(),
                    itinerary.getCount(),
                    itinerary.getSummary(),
                    itinerary.getTarget(),
                    riderTypes(itinerary.getStops()),
                    itinerary.getComment(),
                    itinerary.getDestination());
        }

        /**
         * The stations of the ids the station list knows; an unknown id, or a list that cannot be
         * loaded, leaves a station out.
         */
        private List stations(List ids) {
            List result = new ArrayList();
            if (ids == null) {
                return result;
            }
            for (Object id : ids) {
                Result loaded = stations.loadVendor(Integer.valueOf(String.valueOf(id)));
                if (!loaded.isFailure() && loaded.getValue() != null) {
                    result.add(((Vendor) loaded.getValue()).toStation());
                }
            }
            return result;
        }

        private List riderTypes(List names) {
            List result = new ArrayList();
            if (names != null) {
                for (Object name : names) {
                    result.add(new RiderType((String) name));
                }
            }
            return result;
        }
    }
}
