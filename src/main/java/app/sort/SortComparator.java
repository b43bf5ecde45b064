package app.sort;

import java.util.Comparator;

import app.ticket.ClockModel;

/**
 * Orders tickets (ClockModel) in the ticket lists that ActiveTicketFilter and UsedTicketFilter
 * build.
 */
public interface SortComparator extends Comparator<ClockModel> {
}
