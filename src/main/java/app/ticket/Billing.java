/*
 * Immutable billing record made of a name, a label, a Money held in address, a city, a zip and a
 * PaymentMethod. Every field may be null in equals and hashCode. BillingFactory builds one from an
 * Itinerary plus the caller's city, zip and payment.
 */
package app.ticket;

import java.util.Objects;

import app.model3.Itinerary;
import app.model3.Money;
import app.model2.PaymentMethod;

public class Billing {
    private final String name;
    private final String label;
    private final Money address;
    private final String city;
    private final String zip;
    private final PaymentMethod payment;

    public Billing(String name, String label, Money address, String city, String zip, PaymentMethod payment) {
        this.name = name;
        this.label = label;
        this.address = address;
        this.city = city;
        this.zip = zip;
        this.payment = payment;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public Money getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getZip() {
        return this.zip;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // Each field is compared through Objects.equals in declaration order, stopping at the
            // first mismatch, so two records with the same nulls in the same places are equal.
            Billing other = (Billing)o;
            if (!Objects.equals(this.name, other.name)) {
                return false;
            } else if (!Objects.equals(this.label, other.label)) {
                return false;
            } else if (!Objects.equals(this.address, other.address)) {
                return false;
            } else if (!Objects.equals(this.city, other.city)) {
                return false;
            } else if (!Objects.equals(this.zip, other.zip)) {
                return false;
            } else {
                return Objects.equals(this.payment, other.payment);
            }
        } else {
            return false;
        }
    }

    public PaymentMethod getPayment() {
        return this.payment;
    }

    public int hashCode() {
        return Objects.hash(this.name, this.label, this.address, this.city, this.zip, this.payment);
    }

    public static class BillingFactory {
        /**
         * Copies itinerary.getId() into name, getSummary() into label and getDestination() into
         * address, while city, zip and payment are stored as given. The itinerary must be
         * non-null, because its getters are called on it directly.
         */
        public Billing create(Itinerary itinerary, String city, String zip, PaymentMethod payment) {
            return new Billing(itinerary.getId(), itinerary.getSummary(), itinerary.getDestination(), city, zip, payment);
        }
    }
}
