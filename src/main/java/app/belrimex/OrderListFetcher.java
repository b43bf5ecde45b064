/*
 * Fetches lists of items for three kinds of query: tickets with types and a payment token, a
 * journey between two stations, or flat fares. Each public method only builds its query through
 * the builder and passes it to the shared fetch step, which runs it on the list client.
 */
package app.belrimex;

import app.checkout.ItemCollection;
import app.checkout.SelectionQuery;
import selection.ListFetchClient;
import app.core.BaseError;
import app.result.Result;
import app.station.model.Station;

import java.util.List;

/**
 * Fetches a list of items given a request.
 */
public class OrderListFetcher {

    private final SelectionQuery.Builder requestFactory;
    private final ListFetchClient client;

    public OrderListFetcher(
            SelectionQuery.Builder requestFactory,
            ListFetchClient client
    ) {
        this.requestFactory = requestFactory;
        this.client = client;
    }

    public Result<List, BaseError> fetchList(List tickets, List types, String paymentToken) {
        return fetch(requestFactory.build(tickets, types, paymentToken));
    }

    /**
     * The items for a journey between the two stations.
     */
    public Result<List, BaseError> fetchJourney(Station origin, Station destination, List types) {
        return fetch(requestFactory.buildJourney(origin, destination, types));
    }

    /**
     * The flat fare items.
     */
    public Result<List, BaseError> fetchFlatFare(List types) {
        return fetch(requestFactory.buildFlatFare(types));
    }

    /**
     * A failure passes its error through unchanged; on success only the collection's item list is
     * returned, and the lists stay untyped.
     */
    private Result<List, BaseError> fetch(SelectionQuery req) {
        Result<ItemCollection, BaseError> res = client.fetch(req).execute();
        if (res.isFailure()) {
            return new Result<List, BaseError>(null, res.getError());
        }

        return new Result<List, BaseError>(res.getValue().getItems(), null);
    }
}
