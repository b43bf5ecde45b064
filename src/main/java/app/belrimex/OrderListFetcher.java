package app.belrimex;

import app.checkout.ItemCollection;
import app.checkout.SelectionQuery;
import selection.ListFetchClient;
import app.core.BaseError;
import app.result.Result;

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

    /**
     * The payment token goes into the built query. A failure error is passed on unchanged, and a
     * success returns only the items list.
     */
    public Result<List, BaseError> fetchList(List tickets, List types, String paymentToken) {
        SelectionQuery req = requestFactory.build(tickets, types, paymentToken);
        Result<ItemCollection, BaseError> res = client.fetch(req).execute();
        if (res.isFailure()) {
            return new Result<List, BaseError>(null, res.getError());
        }

        return new Result<List, BaseError>(res.getValue().getItems(), null);
    }
}
