package app.catalog;

import app.belrimex.OrderListFetcher;
import app.checkout.Itinerary;
import app.checkout.OrderRequest;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.orders.OrderRepository;
import app.result.Result;
import app.station.model.Station;

import com.belsavik.justride.sdk.models.purchase.Order;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Creates orders: looks the products up, keeps the new order (with nothing selected yet) in the
 * order repository under a new id, and returns its public Order.
 */
public class ItemQueryService {

    /** The fulfilment type of the journey and flat fare lookups. */
    private static final List MOBILE = Collections.singletonList("MOBILE");

    private final OrderListFetcher fetcher;
    private final OrderRepository orderRepository;
    private final Order.TicketStore ticketStore;

    public ItemQueryService(OrderListFetcher fetcher, OrderRepository orderRepository, Order.TicketStore ticketStore) {
        this.fetcher = fetcher;
        this.orderRepository = orderRepository;
        this.ticketStore = ticketStore;
    }

    /**
     * The products of the selection keys and fulfilment types. An account token id makes it an
     * order for that account's token (kept as the request's note).
     */
    public Result queryFiltered(List selectionKeys, List fulfilmentTypes, String accountTokenId) {
        OrderRequest.OrderBuilder builder = new OrderRequest.OrderBuilder()
                .setSelectionKeys(selectionKeys)
                .setNote(accountTokenId);
        return createOrder(fetcher.fetchList(selectionKeys, fulfilmentTypes, accountTokenId), builder);
    }

    /**
     * The brand's flat fare products.
     */
    public Result queryAll() {
        OrderRequest.OrderBuilder builder = new OrderRequest.OrderBuilder()
                .setSelectionKeys(Collections.emptyList());
        return createOrder(fetcher.fetchFlatFare(MOBILE), builder);
    }

    /**
     * The products for a journey from one station to the other; reverse swaps the two.
     */
    public Result queryRange(Station from, Station to, boolean reverse) {
        Station origin = reverse ? to : from;
        Station destination = reverse ? from : to;
        OrderRequest.OrderBuilder builder = new OrderRequest.OrderBuilder()
                .setSelectionKeys(Collections.emptyList())
                .setBillingAddress(origin)
                .setShippingAddress(destination);
        return createOrder(fetcher.fetchJourney(origin, destination, MOBILE), builder);
    }

    /**
     * A lookup failure is passed on as a network error (200), one already in the purchase
     * category as it is. Products without an id, a price or a maximum quantity, and a second
     * product with an id already taken, cannot be ordered: they are counted as unsupported.
     */
    private Result createOrder(Result<List, BaseError> lookup, OrderRequest.OrderBuilder builder) {
        if (lookup.isFailure()) {
            BaseError error = lookup.getError();
            return new Result(null, "purchase".equals(error.getCategory()) ? error : PurchaseError.networkError(error));
        }

        Map<Integer, Itinerary> products = new LinkedHashMap<>();
        int unsupported = 0;
        for (Object item : lookup.getValue()) {
            Itinerary product = (Itinerary) item;
            if (product.getCount() == null || product.getAmount() == null || product.getDuration() == null
                    || products.containsKey(product.getCount())) {
                unsupported++;
            } else {
                products.put(product.getCount(), product);
            }
        }

        OrderRequest request = builder
                .setOrderId(UUID.randomUUID().toString())
                .setStartTime(System.currentTimeMillis())
                .setAvailableProducts(products)
                .setSelectedProducts(new LinkedHashMap<Integer, Integer>())
                .setQuantity(unsupported)
                .build();
        orderRepository.save(request);
        return new Result(ticketStore.toOrder(request), null);
    }
}
