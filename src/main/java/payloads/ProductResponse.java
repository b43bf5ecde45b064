package payloads;

import app.api.EntitlementRecord;
import app.network.BrokerResponse;

/**
 * The broker's reply to creating or updating an entitlement: the entitlement as it now is.
 */
public class ProductResponse extends BrokerResponse {

    private final EntitlementRecord entitlement;

    public ProductResponse(EntitlementRecord entitlement) {
        this.entitlement = entitlement;
    }

    public EntitlementRecord getEntitlement() {
        return entitlement;
    }

    /**
     * Same as getEntitlement; ProductService's name.
     */
    public EntitlementRecord getProduct() {
        return entitlement;
    }
}
