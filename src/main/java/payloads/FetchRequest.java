package payloads;

import app.network.BaseItem;

/**
 * The body of the entitlement update request: the change under "details".
 */
public class FetchRequest extends BaseItem {

    private final ProductRequest details;

    public FetchRequest(ProductRequest details) {
        this.details = details;
    }

    public ProductRequest getDetails() {
        return details;
    }
}
