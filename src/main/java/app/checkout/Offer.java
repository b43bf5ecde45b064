/*
 * Immutable offer value holding seven fields of mixed types, with getters, a field-by-field equals
 * and a hand-written hashCode. equals and hashCode use the same seven fields, so equal offers
 * share a hash code, and every field may be null.
 */
package app.checkout;

import java.util.List;
import java.util.Objects;

import app.model3.Money;
import app.model2.PaymentMethod;
import app.order.JourneyProduct;
import app.pass.PassToken;

public class Offer {
    private final PaymentMethod pricing;
    private final String code;
    private final Money amount;
    private final String currency;
    private final List lines;
    private final JourneyProduct terms;
    private final PassToken policy;

    /**
     * Parameters come in a different order from the fields: amount is first and pricing and policy
     * are last, while the field list starts with pricing. The lines list is stored by reference,
     * without a copy.
     */
    public Offer(Money amount, String currency, List lines, JourneyProduct terms, String code, PaymentMethod pricing, PassToken policy) {
        this.pricing = pricing;
        this.code = code;
        this.amount = amount;
        this.currency = currency;
        this.lines = lines;
        this.terms = terms;
        this.policy = policy;
    }

    public Money getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public PassToken getPolicy() {
        return this.policy;
    }

    public List getLines() {
        return this.lines;
    }

    /**
     * Returns the JourneyProduct field despite the name. The PaymentMethod field is exposed by
     * getPricing.
     */
    public JourneyProduct getMethod() {
        return this.terms;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Offer other = (Offer) o;
        // Every comparison goes through Objects.equals, so a null field on either side matches
        // only null.
        if (Objects.equals(this.pricing, other.pricing) && Objects.equals(this.code, other.code) && Objects.equals(this.amount, other.amount) && Objects.equals(this.currency, other.currency) && Objects.equals(this.lines, other.lines) && Objects.equals(this.terms, other.terms) && Objects.equals(this.policy, other.policy)) {
            return true;
        }
        return false;
    }

    public String getCode() {
        return this.code;
    }

    public PaymentMethod getPricing() {
        return this.pricing;
    }

    /**
     * Same 31-multiplier scheme as Objects.hash, but starting at 0 rather than 1. Each field's
     * hash (0 for null) is added and the total is multiplied by 31, then policy's hash is added
     * last. With all fields null the result is 0.
     */
    public int hashCode() {
        PaymentMethod pricing = this.pricing;
        int policyHash = 0;
        int result = (pricing != null ? pricing.hashCode() : 0) * 31;
        String code = this.code;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        Money amount = this.amount;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        String currency = this.currency;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        List lines = this.lines;
        result = (result + (lines != null ? lines.hashCode() : 0)) * 31;
        JourneyProduct terms = this.terms;
        result = (result + (terms != null ? terms.hashCode() : 0)) * 31;
        PassToken policy = this.policy;
        if (policy != null) {
            policyHash = policy.hashCode();
        }
        return result + policyHash;
    }
}
