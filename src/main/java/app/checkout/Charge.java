/*
 * Adds a Money amount to the state inherited from BrokerResponse; equality and hashing build on
 * the superclass versions.
 */
package app.checkout;

import app.network.BrokerResponse;
import app.model3.Money;

/**
 * Charge amount layered on BrokerResponse state.
 */
public class Charge extends BrokerResponse {

    private final Money amount;

    public Charge(Money amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited state must also match, so two charges with equal amounts can still differ.
        if (!super.equals(o)) return false;

        Charge charge = (Charge) o;

        return amount != null ? amount.equals(charge.amount) : charge.amount == null;

    }

    public Money getAmount() {
        return amount;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The amount is folded into the superclass hash with multiplier 31; a null amount adds 0.
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        return result;
    }
}
