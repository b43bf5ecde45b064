/*
 * Immutable holder for an account's id, name and code, plus two challenge objects from the SDK
 * purchase models. All five are set once in the constructor and read through getters, and equality
 * and hashCode cover all five fields.
 */
package app.payment.model;

import java.util.Objects;

public class AccountInfo {
    private final String accountId;
    private final String code;
    private final String name;
    private final com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge provider;
    private final com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge region;

    /**
     * Parameters come as accountId, name, code, which is not the order the fields are declared in,
     * so callers must pass name before code.
     */
    public AccountInfo(String accountId, String name, String code, com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge provider,
                       com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge region) {
        this.accountId = accountId;
        this.name = name;
        this.code = code;
        this.provider = provider;
        this.region = region;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge getProvider() {
        return this.provider;
    }

    public com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge getRegion() {
        return this.region;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccountInfo accountInfo = (AccountInfo) o;
        // accountId is compared with a direct equals, so it must be non-null on this instance or
        // equals throws NullPointerException; the other four fields may be null.
        return this.accountId.equals(accountInfo.accountId) && Objects.equals(this.name, accountInfo.name) && Objects.equals(this.code, accountInfo.code) && Objects.equals(this.provider, accountInfo.provider) && Objects.equals(this.region, accountInfo.region);
    }

    public int hashCode() {
        return Objects.hash(this.accountId, this.name, this.code, this.provider, this.region);
    }
}
