/*
 * Fills in a Release's linked details in place by looking each identifier up in DetailsCache. The
 * version id becomes the source, the revision id the target, and each item id one batch entry; an
 * id the cache has no value for gets a Vendor built from just that id.
 */
package app.tickets;

import java.util.ArrayList;
import java.util.List;

import app.cache.DetailsCache;
import app.result.Result;
import app.ticket.Release;
import app.vendor.Vendor;

/**
 * Resolution process for linked references related to a product.
 */
public class TicketRefResolver {

    private final DetailsCache detailsCache;

    public TicketRefResolver(DetailsCache detailsCache) {
        this.detailsCache = detailsCache;
    }

    private Vendor defaultDetails(final Integer identifier) {
        return new Vendor.VendorBuilder(identifier).build();
    }

    private Vendor resolveDetails(final Integer identifier) {
        // Only the value is read; a null value, whatever the cause, falls back to the default
        // Vendor.
        final Result result = detailsCache.get(identifier);
        final Vendor details = (Vendor) result.getValue();
        if (details != null) {
            return details;
        }
        return defaultDetails(identifier);
    }

    public void resolveRefs(final Release release) {
        if (release == null) {
            return;
        }

        release.setSource(resolveDetails(release.getVersion()));
        release.setTarget(resolveDetails(release.getRevision()));

        final List<Integer> manualList = release.getItems();
        final List details= new ArrayList<>();
        // A null item list still leads to an empty batch list being set on the release.
        if (manualList != null) {
            for (final Integer identifier : manualList) {
                details.add(resolveDetails(identifier));
            }
        }

        release.setBatches(details);
    }
}
