/*
 * Builds and carries the criteria for a product query as an Options list of KeyValue entries. The
 * nested Builder offers three ways to assemble the entries. Each starts from a fresh list and
 * passes the fulfilment types through StringUtils.join with a "," separator. The resulting query
 * compares and hashes as its BaseItem parent plus the criteria.
 */
package app.checkout;

import java.util.ArrayList;
import java.util.List;

import app.network.BaseItem;
import app.station.model.Station;
import app.util.StringUtils;

public class SelectionQuery extends BaseItem {
    private final Options criteria;

    /**
     * Keeps no state, so one Builder can build any number of queries.
     */
    public static class Builder {
        public SelectionQuery build(List selectionKeys, List fulfilmentTypes, String tokenId) {
            List entries = new ArrayList();
            // selectionKeys goes in as the list itself, unlike fulfilmentTypes, which is joined
            // into a single string.
            entries.add(new KeyValue("selectionKeys", selectionKeys));
            entries.add(new KeyValue("fulfilmentTypes", StringUtils.join(",", fulfilmentTypes)));
            // A null tokenId leaves the key out entirely, so the query then has two entries
            // instead of three.
            if (tokenId != null) {
                entries.add(new KeyValue("tokenId", tokenId));
            }
            Options options = new Options(entries);
            return new SelectionQuery(options);
        }

        /**
         * The products for a journey: the station ids go as strings, under "originStationId" and
         * "destinationStationId".
         */
        public SelectionQuery buildJourney(Station origin, Station destination, List fulfilmentTypes) {
            List entries = new ArrayList();
            // origin and destination are both dereferenced here, so neither may be null.
            entries.add(new KeyValue("originStationId", String.valueOf(origin.getStationId())));
            entries.add(new KeyValue("destinationStationId", String.valueOf(destination.getStationId())));
            entries.add(new KeyValue("fulfilmentTypes", StringUtils.join(",", fulfilmentTypes)));
            return new SelectionQuery(new Options(entries));
        }

        /**
         * The brand's flat fare products: "fareType" is "FLAT_FARE".
         */
        public SelectionQuery buildFlatFare(List fulfilmentTypes) {
            List entries = new ArrayList();
            entries.add(new KeyValue("fareType", "FLAT_FARE"));
            entries.add(new KeyValue("fulfilmentTypes", StringUtils.join(",", fulfilmentTypes)));
            return new SelectionQuery(new Options(entries));
        }
    }

    public SelectionQuery(Options criteria) {
        this.criteria = criteria;
    }

    public Options getCriteria() {
        return this.criteria;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The parent's equals must agree before the criteria are compared; the criteria check then
        // treats two nulls as equal.
        if (!super.equals(o)) {
            return false;
        }
        SelectionQuery other = (SelectionQuery) o;
        Options criteria = this.criteria;
        Options otherCriteria = other.criteria;
        if (criteria != null) {
            return criteria.equals(otherCriteria);
        }
        if (otherCriteria == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Parent hash times 31, plus the criteria hash or 0 when criteria is null, matching the
        // two parts that equals checks.
        int hash = super.hashCode() * 31;
        Options criteria = this.criteria;
        return hash + (criteria != null ? criteria.hashCode() : 0);
    }
}
