package com.belsavik.justride.sdk.models.purchase;

import app.payment.model.SvaPayment;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The ways a finalised order can be paid. An option that is not offered is null (or an empty
 * list).
 */
public class AvailablePaymentOptions {

    private final boolean supports3ds;
    private final boolean supportsStoredValue;
    @Nullable
    private final FieldRules newCardPaymentOption;
    @Nonnull
    private final List savedCards;
    @Nonnull
    private final List webPaymentOptions;
    @Nullable
    private final SvaPayment storedValueInfo;
    @Nullable
    private final SplitPayment splitPaymentOptions;
    @Nullable
    private final GooglePayOption googlePayPaymentOption;

    public AvailablePaymentOptions(final boolean supports3ds, final boolean supportsStoredValue,
                                   @Nullable final FieldRules newCardPaymentOption,
                                   @Nonnull final List savedCards, @Nonnull final List webPaymentOptions,
                                   @Nullable final SvaPayment storedValueInfo,
                                   @Nullable final SplitPayment splitPaymentOptions,
                                   @Nullable final GooglePayOption googlePayPaymentOption) {
        this.supports3ds = supports3ds;
        this.supportsStoredValue = supportsStoredValue;
        this.newCardPaymentOption = newCardPaymentOption;
        this.savedCards = savedCards;
        this.webPaymentOptions = webPaymentOptions;
        this.storedValueInfo = storedValueInfo;
        this.splitPaymentOptions = splitPaymentOptions;
        this.googlePayPaymentOption = googlePayPaymentOption;
    }

    public boolean isSupports3ds() {
        return supports3ds;
    }

    public boolean isSupportsStoredValue() {
        return supportsStoredValue;
    }

    /**
     * @return The rules for paying with a new card, or null when new cards are not accepted.
     */
    @Nullable
    public FieldRules getNewCardPaymentOption() {
        return newCardPaymentOption;
    }

    /**
     * @return The user's saved cards (SavedCard).
     */
    @Nonnull
    public List getSavedCards() {
        return savedCards;
    }

    /**
     * The same as getSavedCards: the options a later purchase picks a card from.
     */
    @Nonnull
    public List getOptions() {
        return savedCards;
    }

    /**
     * @return The web payments (WebPaymentOption).
     */
    @Nonnull
    public List getWebPaymentOptions() {
        return webPaymentOptions;
    }

    /**
     * @return The stored value balance, or null when it is not known (e.g. not logged in).
     */
    @Nullable
    public SvaPayment getStoredValueInfo() {
        return storedValueInfo;
    }

    @Nullable
    public SplitPayment getSplitPaymentOptions() {
        return splitPaymentOptions;
    }

    @Nullable
    public GooglePayOption getGooglePayPaymentOption() {
        return googlePayPaymentOption;
    }
}
