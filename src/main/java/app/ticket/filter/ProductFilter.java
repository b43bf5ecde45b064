/*
 * Keeps, in input order, the tickets whose tags all appear in the given product ID list, and
 * tickets that have no tags.
 */
package app.ticket.filter;

import app.ticket.ClockModel;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductFilter extends TicketFilter {

	private final List productIds;

	public ProductFilter(List productIds) {
		this.productIds = productIds;
	}

	@Override
	public List filter(List tickets) {

		List<ClockModel> result = new ArrayList<>();

		// For example, with productIds [A, B], a ticket tagged [A] passes, one tagged [A, C] is
		// dropped, and one with no tags passes.
		for (ClockModel ticket : (List<ClockModel>) tickets) {

			// tickets without products always pass
			if (CollectionUtils.isEmpty(ticket.getTags()) || productIds.containsAll(ticket.getTags())) {
				result.add(ticket);
			}
		}

		return result;
	}

}
