/*
 * Turns a list of Vendor records into a list of their ids, giving an empty list while no tickets
 * have been set.
 */
package app.tickets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.vendor.Vendor;

/**
 * Collects the identifiers of a list of records.
 */
class TicketIdList {

    private List ticketIds;

    /**
     * Returns an ArrayList with one id per record in input order; the unset case returns an
     * immutable empty list instead.
     */
    List collectIds() {
        if (ticketIds == null) {
            return Collections.emptyList();
        }

        final List  result = new ArrayList();
        for (final Vendor record : (List<Vendor>) ticketIds) {
            result.add(record.getId());
        }

        return result;
    }

    TicketIdList withTickets(final List ticketIds) {
        this.ticketIds = ticketIds;
        return this;
    }
}
