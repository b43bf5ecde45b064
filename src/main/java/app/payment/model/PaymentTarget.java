package app.payment.model;

/**
 * What a top-up is for: an autoload amount, a top-up reference, either or neither.
 */
public class PaymentTarget {
    private final Long autoloadAmount;
    private final String topUpReference;

    public PaymentTarget(Long autoloadAmount, String topUpReference) {
        this.autoloadAmount = autoloadAmount;
        this.topUpReference = topUpReference;
    }

    public Long getAutoloadAmount() {
        return this.autoloadAmount;
    }

    public String getTopUpReference() {
        return this.topUpReference;
    }
}
