/*
 * Immutable barcode request body: brand, request and provider ids, a PaymentMethod identity, a
 * token, a session token and a CurrencyLimits range. Values are stored as given and returned by
 * the getters; equality and hashing cover all seven fields and delegate to PaymentMethod and
 * CurrencyLimits for theirs.
 */
package app.model;

import app.model2.PaymentMethod;
import java.util.Objects;

/**
 * The body that asks a cash top-up provider for a barcode.
 */
public class PaymentRequest {
    private final String brandId;
    private final String requestId;
    private final PaymentMethod userIdentity;
    /**
     * Two separate token strings are carried, token and sessionToken; nothing here relates them.
     */
    private final String token;
    private final String providerId;
    /**
     * A whole CurrencyLimits, so a request names a currency and optional bounds rather than a
     * single amount.
     */
    private final CurrencyLimits amounts;
    private final String sessionToken;

    public PaymentRequest(String brandId, String requestId, PaymentMethod userIdentity, String token, String providerId, CurrencyLimits amounts, String sessionToken) {
        this.brandId = brandId;
        this.requestId = requestId;
        this.userIdentity = userIdentity;
        this.token = token;
        this.providerId = providerId;
        this.amounts = amounts;
        this.sessionToken = sessionToken;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getRequestId() {
        return requestId;
    }

    public PaymentMethod getUserIdentity() {
        return userIdentity;
    }

    public String getToken() {
        return token;
    }

    public String getProviderId() {
        return providerId;
    }

    public CurrencyLimits getAmounts() {
        return amounts;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Equal only when every field, nested objects included, is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentRequest that = (PaymentRequest) o;
        return Objects.equals(brandId, that.brandId) &&
                Objects.equals(requestId, that.requestId) &&
                Objects.equals(userIdentity, that.userIdentity) &&
                Objects.equals(token, that.token) &&
                Objects.equals(providerId, that.providerId) &&
                Objects.equals(amounts, that.amounts) &&
                Objects.equals(sessionToken, that.sessionToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(brandId, requestId, userIdentity, token, providerId, amounts, sessionToken);
    }
}
