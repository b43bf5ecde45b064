/*
 * Immutable holder of a single Money balance.
 */
package app.location;

import app.model3.Money;

import java.util.Objects;

/**
 * The stored-value account of a payment option, with its balance.
 */
public class LocationInfo {
    private final Money balance;

    public LocationInfo(Money balance) {
        this.balance = balance;
    }

    public Money getBalance() {
        return balance;
    }

    /**
     * Equality and hashCode depend only on the balance, compared with Money.equals, and two
     * instances with null balances are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationInfo that = (LocationInfo) o;
        return Objects.equals(balance, that.balance);
    }

    @Override
    public int hashCode() {
        return Objects.hash(balance);
    }
}
