/*
 * Converts raw RestrictionRecord items into ProductRestriction objects, copying id, names,
 * description, duration in days and the two permission flags.
 */
package app.services;

import java.util.LinkedList;
import java.util.List;

import app.api.RestrictionRecord;
import app.entitlement.ProductRestriction;

public class SummaryMapper {

    /**
     * Package-private, so it is callable only from within app.services; the unchecked cast fails
     * on any element that is not a RestrictionRecord.
     */
    List convertList(List list) {
        final List properties = new LinkedList();
        for (final RestrictionRecord item : (List<RestrictionRecord>) list) {
            properties.add(convertSummary(item));
        }
        return properties;
    }

    ProductRestriction convertSummary(final RestrictionRecord item) {
        return new ProductRestriction(
                item.getProductRestrictionId(),
                item.getName(),
                item.getDisplayName(),
                item.getDescription(),
                item.getEntitlementDurationDays(),
                item.isProofRequired(),
                item.isSelfServiceSignUpPermitted()
        );
    }
}
