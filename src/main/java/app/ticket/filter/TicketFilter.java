package app.ticket.filter;

import java.util.List;

/**
 * Picks tickets (ClockModel) out of a list, returning a new list and leaving the input unchanged.
 */
public abstract class TicketFilter {

    public abstract List filter(List tickets);
}
