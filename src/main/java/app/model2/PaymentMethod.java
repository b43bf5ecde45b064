/*
 * Immutable value holding an app id and an account id, equal when both match; hashCode uses the
 * same two fields, so it agrees with equals.
 */
package app.model2;

import java.util.Objects;

/**
 * The user a request is made for: the app and, when logged in, the account.
 */
public class PaymentMethod {
    private final String appId;
    private final String accountId;

    public PaymentMethod(String appId, String accountId) {
        this.appId = appId;
        this.accountId = accountId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentMethod that = (PaymentMethod) o;
        // With accountId null on both sides the values are equal, so all logged-out users of one
        // app compare the same.
        return Objects.equals(appId, that.appId) && Objects.equals(accountId, that.accountId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, accountId);
    }
}
