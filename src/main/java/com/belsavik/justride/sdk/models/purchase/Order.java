package com.belsavik.justride.sdk.models.purchase;

import app.checkout.Itinerary;
import app.checkout.OrderRequest;
import app.model3.Money;
import app.station.model.Station;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An order being put together: the products it offers, the ones selected (its line items) and
 * their total. Products are added and removed by their product id; finalising the order makes it
 * a FinalisedOrder that can be paid.
 */
public class Order {

    @Nonnull
    private final String orderId;
    @Nonnull
    private final List availableProducts;
    @Nonnull
    private final Money totalPrice;
    private final boolean mayHaveTransactionFee;
    @Nonnull
    private final List lineItems;
    private final int unsupportedProductsCount;
    @Nullable
    private final Station originStation;
    @Nullable
    private final Station destinationStation;
    @Nullable
    private final String multiLegJourneyId;
    @Nullable
    private final String previousTransferAgencyId;
    @Nullable
    private final String nextTransferAgencyId;

    public Order(@Nonnull final String orderId, @Nonnull final List availableProducts, @Nonnull final Money totalPrice,
                 final boolean mayHaveTransactionFee, @Nonnull final List lineItems, final int unsupportedProductsCount,
                 @Nullable final Station originStation, @Nullable final Station destinationStation,
                 @Nullable final String multiLegJourneyId, @Nullable final String previousTransferAgencyId,
                 @Nullable final String nextTransferAgencyId) {
        this.orderId = orderId;
        this.availableProducts = availableProducts;
        this.totalPrice = totalPrice;
        this.mayHaveTransactionFee = mayHaveTransactionFee;
        this.lineItems = lineItems;
        this.unsupportedProductsCount = unsupportedProductsCount;
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.multiLegJourneyId = multiLegJourneyId;
        this.previousTransferAgencyId = previousTransferAgencyId;
        this.nextTransferAgencyId = nextTransferAgencyId;
    }

    @Nonnull
    public String getOrderId() {
        return orderId;
    }

    /**
     * @return The products (Product) this order can hold.
     */
    @Nonnull
    public List getAvailableProducts() {
        return availableProducts;
    }

    /**
     * @return The price of the selected products.
     */
    @Nonnull
    public Money getTotalPrice() {
        return totalPrice;
    }

    /**
     * @return True if any available product may add a transaction fee at finalisation.
     */
    public boolean isMayHaveTransactionFee() {
        return mayHaveTransactionFee;
    }

    /**
     * @return The selected products (CartItem), each with its quantity.
     */
    @Nonnull
    public List getLineItems() {
        return lineItems;
    }

    /**
     * @return How many products the lookup found that this SDK cannot sell; they are not offered.
     */
    public int getUnsupportedProductsCount() {
        return unsupportedProductsCount;
    }

    @Nullable
    public Station getOriginStation() {
        return originStation;
    }

    @Nullable
    public Station getDestinationStation() {
        return destinationStation;
    }

    @Nullable
    public String getMultiLegJourneyId() {
        return multiLegJourneyId;
    }

    @Nullable
    public String getPreviousTransferAgencyId() {
        return previousTransferAgencyId;
    }

    @Nullable
    public String getNextTransferAgencyId() {
        return nextTransferAgencyId;
    }

    /**
     * Makes the public order of a stored order request: the request's products (Itinerary) become
     * Products, its selected products the line items, its billing and shipping addresses the
     * origin and destination stations, its store id, channel and locale the multi-leg journey id
     * and the previous and next transfer agency ids, and its quantity the unsupported product
     * count.
     */
    public static class TicketStore {

        private final Product.Factory productFactory;

        public TicketStore(Product.Factory productFactory) {
            this.productFactory = productFactory;
        }

        public Order toOrder(OrderRequest request) {
            Map<Integer, Product> products = new LinkedHashMap<>();
            boolean mayHaveTransactionFee = false;
            for (Map.Entry<Integer, Itinerary> entry : request.getAvailableProducts().entrySet()) {
                Product product = productFactory.create(entry.getValue());
                products.put(entry.getKey(), product);
                mayHaveTransactionFee |= product.isMayHaveTransactionFee();
            }

            List lineItems = new ArrayList();
            for (Map.Entry<Integer, Integer> selected : request.getSelectedProducts().entrySet()) {
                Money price = request.getAvailableProducts().get(selected.getKey()).getAmount();
                Money subTotal = new Money(price.getCurrencyCode(), price.getAmount() * selected.getValue());
                lineItems.add(new CartItem(products.get(selected.getKey()), selected.getValue(), subTotal));
            }

            // The request's total takes its currency from the first product, so an order that
            // offers none totals 0 in no currency.
            Money totalPrice = products.isEmpty() ? new Money(null, 0) : request.toRequest();

            return new Order(request.getOrderId(), new ArrayList(products.values()), totalPrice,
                    mayHaveTransactionFee, lineItems, request.getQuantity(), request.getBillingAddress(),
                    request.getShippingAddress(), request.getStoreId(), request.getChannel(), request.getLocale());
        }
    }
}
