package app.topup.model;

import app.model3.Money;

/**
 * An autoload to set up after a top-up: the account id and two amounts in one currency.
 */
public class AutoloadParams {
    private final String accountId;
    private final Money autoloadAmount;
    private final Money initialAmount;

    public AutoloadParams(String accountId, Money autoloadAmount, Money initialAmount) {
        this.accountId = accountId;
        this.autoloadAmount = autoloadAmount;
        this.initialAmount = initialAmount;
    }

    public String getAccountId() {
        return accountId;
    }

    public Money getAutoloadAmount() {
        return autoloadAmount;
    }

    public Money getInitialAmount() {
        return initialAmount;
    }
}
