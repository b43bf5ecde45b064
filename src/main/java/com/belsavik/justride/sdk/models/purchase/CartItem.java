package com.belsavik.justride.sdk.models.purchase;

import app.model3.Money;

import javax.annotation.Nonnull;

/**
 * A line of an order: a product, how many of it are selected, and their price together.
 */
public class CartItem {

    @Nonnull
    private final Product product;
    @Nonnull
    private final Integer quantity;
    @Nonnull
    private final Money subTotal;

    public CartItem(@Nonnull final Product product, @Nonnull final Integer quantity, @Nonnull final Money subTotal) {
        this.product = product;
        this.quantity = quantity;
        this.subTotal = subTotal;
    }

    /**
     * @return The product of this line.
     */
    @Nonnull
    public Product getProduct() {
        return product;
    }

    /**
     * @return How many of the product are selected.
     */
    @Nonnull
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * @return The product's price times the quantity.
     */
    @Nonnull
    public Money getSubTotal() {
        return subTotal;
    }
}
