/*
 * Splits tickets into active ones and a fixed set of live but not active statuses, sorts each
 * group with its own comparator, and returns the active tickets followed by the others. Tickets
 * with any other status are dropped. The nested factory builds the comparator for the inactive
 * group by prepending a caller-supplied comparator through CompositeStrategyBuilder, while the
 * comparator for the active group is fixed when the factory is built.
 */
package app.ticket.filter;

import app.sort.CompositeStrategyBuilder;
import app.sort.SortComparator;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class ActiveTicketFilter extends TicketFilter {

	private final SortComparator inactiveComparator;
	private final SortComparator activeComparator;

	ActiveTicketFilter(SortComparator inactiveComparator, SortComparator activeComparator) {
		this.inactiveComparator = inactiveComparator;
		this.activeComparator = activeComparator;
	}

	@Override
	public List filter(List tickets) {

		List<ClockModel> active = new ArrayList<>();
		List<ClockModel> inactive = new ArrayList<>();

		EnumSet<TicketStatus> inactiveStates = EnumSet.of(TicketStatus.LIVE, TicketStatus.BEFORE_VP,
				TicketStatus.LIVE_UNUSABLE);

		for (ClockModel ticket : (List<ClockModel>) tickets) {

			TicketStatus ticketStatus = ticket.getStatus();

			// isActive is tested first, so a status that counts as active and also appears in
			// inactiveStates goes only to the active group.
			if (ticketStatus.isActive()) {
				active.add(ticket);

			} else if (inactiveStates.contains(ticketStatus)) {
				inactive.add(ticket);
			}
		}

		// Each group is sorted separately, so no ordering from one comparator moves a ticket
		// across the boundary between the groups.
		Collections.sort(active, activeComparator);
		Collections.sort(inactive, inactiveComparator);

		// active tickets come first, followed by the remaining live ones
		active.addAll(inactive);
		return active;

	}

	public static class ActiveTicketFilterFactory {

		private SortComparator comparator;

		private CompositeStrategyBuilder comparatorFactory;

		public ActiveTicketFilterFactory(CompositeStrategyBuilder comparatorFactory, SortComparator comparator) {
			this.comparatorFactory = comparatorFactory;
			this.comparator = comparator;
		}

		/**
		 * Each filter gets a new combined comparator for the inactive group and shares the
		 * factory's comparator for the active group.
		 */
		public ActiveTicketFilter create(SortComparator inactiveComparator) {
			return new ActiveTicketFilter(comparatorFactory.prepend(inactiveComparator), comparator);
		}

	}

}
