package app.validation;

import java.util.List;

import app.ticket.ValidityPeriod;

/**
 * Checks a ticket's usable time windows: a ticket without windows is usable at any time; otherwise
 * one window must contain the time. A window bound that is null is open on that side, and the end
 * is exclusive.
 */
public class ItemValidator {

    public boolean isValidAt(List windows, long now) {
        if (windows == null || windows.isEmpty()) {
            return true;
        }
        for (ValidityPeriod window : (List<ValidityPeriod>) windows) {
            boolean started = window.getValidFrom() == null || now >= window.getValidFrom();
            boolean ended = window.getValidTo() != null && now >= window.getValidTo();
            if (started && !ended) {
                return true;
            }
        }
        return false;
    }
}
