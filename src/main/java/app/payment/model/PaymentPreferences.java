/*
 * Immutable payment preferences: enabled and deactivated flags, a FieldRules value, and three
 * lists for amounts, thresholds and autoload amounts. Equality and hashCode cover all six fields.
 */
package app.payment.model;

import java.util.List;
import java.util.Objects;

import app.util.ImmutableListUtils;

import com.belsavik.justride.sdk.models.purchase.FieldRules;

public class PaymentPreferences {
    private final List amounts;
    private final List autoloadAmounts;
    private final boolean deactivated;
    private final boolean enabled;
    private final FieldRules state;
    private final List thresholds;

    /**
     * The deactivated flag comes last, after the three lists, not beside enabled.
     */
    public PaymentPreferences(boolean enabled, FieldRules state, List amounts, List thresholds,
                              List autoloadAmounts, boolean deactivated) {
        this.enabled = enabled;
        this.state = state;
        // Each list passes through ImmutableListUtils.unmodifiableCopy before it is stored, and
        // the getters return those stored results, not the caller's lists.
        this.amounts = ImmutableListUtils.unmodifiableCopy(amounts);
        this.thresholds = ImmutableListUtils.unmodifiableCopy(thresholds);
        this.autoloadAmounts = ImmutableListUtils.unmodifiableCopy(autoloadAmounts);
        this.deactivated = deactivated;
    }

    public List getAutoloadAmounts() {
        return this.autoloadAmounts;
    }

    public FieldRules getState() {
        return this.state;
    }

    public List getAmounts() {
        return this.amounts;
    }

    public List getThresholds() {
        return this.thresholds;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentPreferences paymentPreferences = (PaymentPreferences) o;
        // The two booleans are compared first with ==, then the other four fields with
        // null-tolerant Objects.equals.
        return this.enabled == paymentPreferences.enabled && this.deactivated == paymentPreferences.deactivated && Objects.equals(this.state, paymentPreferences.state) && Objects.equals(this.amounts, paymentPreferences.amounts) && Objects.equals(this.thresholds, paymentPreferences.thresholds) && Objects.equals(this.autoloadAmounts, paymentPreferences.autoloadAmounts);
    }

    public boolean isDeactivated() {
        return this.deactivated;
    }

    public int hashCode() {
        // The booleans are boxed so Objects.hash can take them among its Object arguments.
        return Objects.hash(Boolean.valueOf(this.enabled), this.state, this.amounts, this.thresholds, this.autoloadAmounts, Boolean.valueOf(this.deactivated));
    }
}
