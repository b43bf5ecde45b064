package app.topup.model;

/**
 * The account a top-up is made for: its id, payment type and currency.
 */
public class AccountContext {
    private final String accountId;
    private final String paymentType;
    private final String currency;

    public AccountContext(String accountId, String paymentType, String currency) {
        this.accountId = accountId;
        this.paymentType = paymentType;
        this.currency = currency;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getCurrency() {
        return this.currency;
    }
}
