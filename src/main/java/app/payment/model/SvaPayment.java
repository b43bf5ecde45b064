package app.payment.model;

import app.model3.Money;

/**
 * The stored value account's balance and its health status (e.g. "HEALTHY").
 */
public class SvaPayment {
    private final Money balance;
    private final String healthStatus;

    public SvaPayment(Money balance, String healthStatus) {
        this.balance = balance;
        this.healthStatus = healthStatus;
    }

    public Money getBalance() {
        return balance;
    }

    public String getHealthStatus() {
        return healthStatus;
    }
}
