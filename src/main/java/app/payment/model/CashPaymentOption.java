package app.payment.model;

import app.model3.Money;

/**
 * A cash top-up option: the lowest and highest amount it accepts and its type (e.g. "INCOMM").
 */
public class CashPaymentOption {
    private final Money lowerLimit;
    private final Money upperLimit;
    private final String type;

    public CashPaymentOption(Money lowerLimit, Money upperLimit, String type) {
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.type = type;
    }

    public Money getLowerLimit() {
        return lowerLimit;
    }

    public Money getUpperLimit() {
        return upperLimit;
    }

    public String getType() {
        return type;
    }
}
