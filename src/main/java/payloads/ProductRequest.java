package payloads;

import app.network.BaseItem;

/**
 * The change asked of one entitlement: whether it is enabled, and optionally a new proof id. Sent
 * inside a FetchRequest.
 */
public class ProductRequest extends BaseItem {

    private final String entitlementId;
    private final Boolean enabled;
    private final String proofId;

    public ProductRequest(String entitlementId, Boolean enabled, String proofId) {
        this.entitlementId = entitlementId;
        this.enabled = enabled;
        this.proofId = proofId;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public String getProofId() {
        return proofId;
    }
}
