package app.model;

import app.checkout.PaymentSummary;
import app.model3.Money;

/**
 * The top-up information of the logged-in account as the top-up jobs keep it: the payment
 * options, the balance, the smallest and largest top-up, the request id a top-up is made under,
 * the ledger state and the brand's autoload settings. Cached by TopUpInfoCache under its request id.
 */
public class TopUpInfo {
    private final PaymentSummary paymentSummary;
    private final Money balance;
    private final Money minimum;
    private final Money maximum;
    private final String topUpRequestId;
    private final String ledgerPosition;
    private final String healthStatus;
    private final AutoloadSettings autoloadConfig;

    public TopUpInfo(PaymentSummary paymentSummary, Money balance, Money minimum, Money maximum,
                     String topUpRequestId, String ledgerPosition, String healthStatus,
                     AutoloadSettings autoloadConfig) {
        this.paymentSummary = paymentSummary;
        this.balance = balance;
        this.minimum = minimum;
        this.maximum = maximum;
        this.topUpRequestId = topUpRequestId;
        this.ledgerPosition = ledgerPosition;
        this.healthStatus = healthStatus;
        this.autoloadConfig = autoloadConfig;
    }

    public PaymentSummary getPaymentSummary() {
        return paymentSummary;
    }

    /** The balance; its currency is the currency of every top-up amount. */
    public Money getBalance() {
        return balance;
    }

    public Money getMinimum() {
        return minimum;
    }

    public Money getMaximum() {
        return maximum;
    }

    public String getTopUpRequestId() {
        return topUpRequestId;
    }

    public String getLedgerPosition() {
        return ledgerPosition;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    /** The brand's autoload limits and increments. */
    public AutoloadSettings getAutoloadConfig() {
        return autoloadConfig;
    }
}
