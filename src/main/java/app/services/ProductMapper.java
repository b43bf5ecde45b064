/*
 * Converts raw EntitlementRecord items into Entitlement objects field by field, translating the
 * record's raw status through EntitlementStatus.fromValue.
 */
package app.services;

import java.util.LinkedList;
import java.util.List;

import app.api.EntitlementRecord;
import app.entitlement.Entitlement;
import app.entitlement.EntitlementStatus;

public class ProductMapper {
    public List convertList(List list){
        final List products = new LinkedList();
        // The list is cast unchecked, so an element that is not an EntitlementRecord throws
        // ClassCastException here and a null list throws NullPointerException; output keeps input
        // order.
        for (final EntitlementRecord item : (List<EntitlementRecord>) list) {
            products.add(convertItem(item));
        }
        return products;
    }

    public Entitlement convertItem(final EntitlementRecord item) {
        return new Entitlement(
                item.getId(),
                item.getProofId(),
                item.getCreationDateTime(),
                item.getExpirationDateTime(),
                item.isEnabled(),
                item.getProductRestrictionName(),
                item.getProductRestrictionId(),
                item.getDisplayName(),
                EntitlementStatus.fromValue(item.getStatus()),
                item.getDisplayStyle()
        );
    }
}
