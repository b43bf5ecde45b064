/*
 * Turns a refund-details Route into an Itinerary. The first stop's code becomes the item id, the
 * route's lines plus every stop's waypoints form one item list, and the banners on each stop's
 * legs are split into pinned and unpinned title lists. Origin, destination, code, label and tag
 * are copied across as they are.
 */
package app.refund;

import app.ticket.Banner;
import app.ticket.Route;
import app.ticket.Trip;

import app.model3.Itinerary;
import app.model3.Money;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailsMapper {

    /**
     * An empty or null stop list gives "" instead of an id.
     */
    private String firstItemId(Route route) {
        if (CollectionUtils.isEmpty(route.getStops())) {
            return "";
        }
        return ((Trip) route.getStops().get(0)).getCode();
    }

    /**
     * Lines come first, then each stop's waypoints in stop order. For example, lines [A, B] with
     * stops whose waypoints are [c] and null give [A, B, c].
     */
    private List collectAllItems(Route route) {
        List list = CollectionUtils.nullToEmpty(route.getLines());
        List list2 = CollectionUtils.nullToEmpty(route.getStops());

        List list3 = new ArrayList(list);
        for (Trip trip : (List<Trip>) list2) {
            list3.addAll(CollectionUtils.nullToEmpty(trip.getWaypoints()));
        }
        return list3;
    }

    public Itinerary toTicketDetails(Route route) {
        Money origin = route.getOrigin();
        Money destination = route.getDestination();
        String itemId = firstItemId(route);
        List items = collectAllItems(route);

        // Both lists keep stop order and then banner order within each stop.
        List pinnedTitles = new ArrayList();
        List unpinnedTitles = new ArrayList();
        for (Trip trip : (List<Trip>) CollectionUtils.nullToEmpty(route.getStops())) {
            for (Banner banner : (List<Banner>) trip.getLegs()) {
                if (banner.getPinned()) {
                    pinnedTitles.add(banner.getTitle());
                } else {
                    unpinnedTitles.add(banner.getTitle());
                }
            }
        }

        String code = route.getCode();
        String label = route.getLabel();
        String tag = route.getTag();
        return new Itinerary(itemId, origin, destination, items, pinnedTitles, unpinnedTitles, code, label, tag);
    }
}
