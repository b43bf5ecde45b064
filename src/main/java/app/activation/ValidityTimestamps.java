/*
 * Picks the timestamp at which a ticket's current status next changes. LIVE and LIVE_UNUSABLE use
 * validTo, ACTIVE uses the session's updatedAt, BEFORE_VP uses validFrom, and every other status
 * gives null.
 */
package app.activation;

import app.ticket.ClockModel;

public class ValidityTimestamps {
    public Long getDeadline(ClockModel ticket) {
        switch (ticket.getStatus()) {
            case LIVE:
            case LIVE_UNUSABLE:
                return ticket.getValidity().getValidTo();
            case ACTIVE:
                return ticket.getSession().getUpdatedAt();
            case BEFORE_VP:
                return ticket.getValidity().getValidFrom();
            default:
                return null;
        }
    }
}
