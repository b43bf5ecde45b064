package ticket.filter;

import app.checkout.Itinerary;

import java.util.ArrayList;
import java.util.List;

import app.util.CollectionUtils;

/**
 * Filters a list of itineraries down to those whose legs are all contained in the allowed list.
 * Itineraries without legs are always kept.
 *
 */

public class TicketFilter {

	private final List allowed;

	public TicketFilter(List allowed) {
		this.allowed = allowed;
	}

	/**
	 * Given a list of travel itineraries, return the itineraries whose legs are all contained in
	 * the allowed list. Itineraries with no legs are kept as well.
	 * @param itineraries List of all travel itineraries.
	 * @return Filtered list of all travel itineraries.
	 */
	public List filter(List itineraries) {
		ArrayList result = new ArrayList();
		// The list is raw, so an element that is not an Itinerary throws ClassCastException here.
		// A new list is returned and the input is left unchanged.
		for(Itinerary itinerary : (List<Itinerary>) itineraries) {
			// An itinerary with no legs passes without consulting the allowed list. containsAll
			// matches by equals and ignores repeats, so a leg used twice needs only one allowed
			// entry.
			if(CollectionUtils.isEmpty(itinerary.getLegs()) || allowed.containsAll(itinerary.getLegs())) {
				result.add(itinerary);
			}
		}
		return result;
	}

}
