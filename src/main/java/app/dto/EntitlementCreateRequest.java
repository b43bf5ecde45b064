package app.dto;

import app.network.BaseItem;

/**
 * The body of the entitlement creation request; its converter writes the fields of the
 * EntitlementCreateBody at the top level.
 */
public class EntitlementCreateRequest extends BaseItem {

    private final EntitlementCreateBody body;

    public EntitlementCreateRequest(EntitlementCreateBody body) {
        this.body = body;
    }

    public EntitlementCreateBody getBody() {
        return body;
    }
}
