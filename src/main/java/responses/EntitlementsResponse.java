package responses;

import java.util.List;

import app.api.EntitlementRecord;
import app.network.BrokerResponse;

/**
 * The broker's reply to the entitlements request: every entitlement of the logged-in account.
 */
public class EntitlementsResponse extends BrokerResponse {

    private final List<EntitlementRecord> items;

    public EntitlementsResponse(List<EntitlementRecord> items) {
        this.items = items;
    }

    public List<EntitlementRecord> getItems() {
        return items;
    }
}
