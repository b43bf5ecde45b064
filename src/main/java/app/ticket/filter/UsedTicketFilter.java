/*
 * Selects tickets whose status is used, expired, refunded or cancelled and returns them in a new
 * list sorted by the injected comparator, leaving the input list unchanged.
 */
package app.ticket.filter;

import app.sort.SortComparator;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class UsedTicketFilter extends TicketFilter {

	private final SortComparator comparator;

	public UsedTicketFilter(SortComparator comparator) {
		this.comparator = comparator;
	}

	@Override
	public List filter(List tickets) {

		List<ClockModel> result = new ArrayList<>();
		EnumSet<TicketStatus> usedStates = EnumSet.of(TicketStatus.USED, TicketStatus.EXPIRED,
				TicketStatus.REFUNDED, TicketStatus.CANCELLED);

		for (ClockModel ticket : (List<ClockModel>) tickets) {

			if (usedStates.contains(ticket.getStatus())) {
				result.add(ticket);
			}
		}

		// Collections.sort is stable, so tickets the comparator ranks equal keep their input
		// order.
		Collections.sort(result, comparator);
		return result;
	}

}
