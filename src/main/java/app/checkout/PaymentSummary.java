/*
 * Summarises a payment as a value object: nine final fields plus one settable flag, all read
 * through getters and all taking part in equals and hashCode in the same order. In the
 * constructor, payments, refunds and notes go through ImmutableListUtils.unmodifiableCopy, while
 * adjustments is kept as passed.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

import app.payment.model.SvaPayment;
import app.util.ImmutableListUtils;

import com.belsavik.justride.sdk.models.purchase.FieldRules;
import com.belsavik.justride.sdk.models.purchase.SplitPayment;

public class PaymentSummary {
    /**
     * The only non-final field; setEnabled can change it after construction.
     */
    private boolean enabled;
    private final boolean flagged;
    private final FieldRules amount;
    private final List payments;
    private final List refunds;
    private final SvaPayment rate;
    private final SplitPayment fee;
    private final List notes;
    private final GooglePayPaymentOption method;
    private final List adjustments;

    public PaymentSummary(boolean enabled, boolean flagged, FieldRules amount, List payments, List refunds, SvaPayment rate, SplitPayment fee, List notes, GooglePayPaymentOption method, List adjustments) {
        this.enabled = enabled;
        this.flagged = flagged;
        this.amount = amount;
        this.payments = ImmutableListUtils.unmodifiableCopy(payments);
        this.refunds = ImmutableListUtils.unmodifiableCopy(refunds);
        this.rate = rate;
        this.fee = fee;
        this.notes = ImmutableListUtils.unmodifiableCopy(notes);
        this.method = method;
        this.adjustments = adjustments;
    }

    public List getAdjustments() {
        return this.adjustments;
    }

    public GooglePayPaymentOption getMethod() {
        return this.method;
    }

    public FieldRules getAmount() {
        return this.amount;
    }

    public List getPayments() {
        return this.payments;
    }

    public SplitPayment getFee() {
        return this.fee;
    }

    public SvaPayment getRate() {
        return this.rate;
    }

    public List getRefunds() {
        return this.refunds;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentSummary other = (PaymentSummary) o;
        // The two flags are compared with ==, and the rest with Objects.equals, so null fields
        // match only null.
        if (this.enabled == other.enabled && this.flagged == other.flagged && Objects.equals(this.amount, other.amount) && Objects.equals(this.payments, other.payments) && Objects.equals(this.refunds, other.refunds) && Objects.equals(this.rate, other.rate) && Objects.equals(this.fee, other.fee) && Objects.equals(this.notes, other.notes) && Objects.equals(this.method, other.method) && Objects.equals(this.adjustments, other.adjustments)) {
            return true;
        }
        return false;
    }

    /**
     * enabled is part of equals and hashCode. Calling this on an instance already used as a key in
     * a hash-based collection changes its hash, and lookups for that entry then miss it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int hashCode() {
        // Uses the varargs form of Objects.hash over the same ten values that equals checks, with
        // the flags boxed.
        return Objects.hash(Boolean.valueOf(this.enabled), Boolean.valueOf(this.flagged), this.amount, this.payments, this.refunds, this.rate, this.fee, this.notes, this.method, this.adjustments);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
