package com.belsavik.justride.sdk.models.purchase;

import app.util.ImmutableListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Optional configuration properties to apply to a ticket purchase.
 */
public class PurchaseOptions {

    /**
     * The list starts as an empty mutable list. After setSupported3DSVersions, it holds the copy
     * made there, and the getter hands back whichever list is currently stored.
     */
    @Nonnull
    private List<String> supported3DSVersions = new ArrayList<>();
    @Nullable
    private Date effectivePurchaseDate;
    @Nullable
    private Long autoloadThreshold;
    /**
     * This defaults to false, so existing autoloads keep their payment card unless the flag is
     * set.
     */
    private boolean updateAutoloadMitPaymentCard;
    /**
     * @return the amount on which an autoload should occur.
     */
    @Nullable
    public Long getAutoloadThreshold() {
        return autoloadThreshold;
    }

    /**
     * @return the date when the purchase should take effect.
     */
    @Nullable
    public Date getEffectivePurchaseDate() {
        return effectivePurchaseDate;
    }

    /**
     * @return The supported 3DS versions; empty unless set.
     */
    @Nonnull
    public List<String> getSupported3DSVersions() {
        return supported3DSVersions;
    }

    /**
     * @return True if the saved payment card supplied for a MIT-enabled purchase should update the payment card
     *         for existing autoload configurations.
     */
    public boolean isUpdateAutoloadMitPaymentCard() {
        return updateAutoloadMitPaymentCard;
    }

    /**
     * The threshold amount which will trigger the autoload.
     */
    public void setAutoloadThreshold(
        @Nullable final Long autoloadThreshold
    ) {
        this.autoloadThreshold = autoloadThreshold;
    }

    /**
     * The date when the purchase should take effect.
     */
    public void setEffectivePurchaseDate(
        @Nullable final Date effectivePurchaseDate
    ) {
        this.effectivePurchaseDate = effectivePurchaseDate;
    }

    /**
     * The supported 3DS versions. The list is copied.
     */
    public void setSupported3DSVersions(
        @Nonnull final List<String> supported3DSVersions
    ) {
        // The caller's list is copied here, so later changes to the caller's list do not alter
        // these options.
        this.supported3DSVersions = ImmutableListUtils.unmodifiableCopy(supported3DSVersions);
    }

    /**
     * Whether the saved payment card supplied for a MIT-enabled purchase should be set/updated on any existing autoloads.
     */
    public void setUpdateAutoloadMitPaymentCard(
        final boolean updateMitPaymentCard
    ) {
        this.updateAutoloadMitPaymentCard = updateMitPaymentCard;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PurchaseOptions that = (PurchaseOptions) o;
        // Equality covers all four fields. Dates compare by their millisecond time, and the
        // version lists compare element by element in order.
        return updateAutoloadMitPaymentCard == that.updateAutoloadMitPaymentCard &&
            Objects.equals(effectivePurchaseDate, that.effectivePurchaseDate) &&
            supported3DSVersions.equals(that.supported3DSVersions) &&
            Objects.equals(autoloadThreshold, that.autoloadThreshold);
    }

    @Override
    public int hashCode() {
        // This hashes the same four fields equals compares. Keep the two methods in step when
        // adding a field.
        return Objects.hash(
            effectivePurchaseDate,
            supported3DSVersions,
            autoloadThreshold,
            updateAutoloadMitPaymentCard
        );
    }
}
