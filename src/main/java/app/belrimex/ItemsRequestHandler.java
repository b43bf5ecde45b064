/*
 * Gets the charge amount for one order's selected items. The factory holds the fee client, the
 * list factory and the item mapper, and create binds them to a single order. fetch then maps the
 * order's selections to product items, wraps them in an item list, sends the fee request and
 * unwraps the returned charge. A network failure comes back as a purchase error with code 200 and
 * the original error as its cause.
 */
package app.belrimex;

import app.checkout.Charge;
import app.checkout.ItemList;
import app.checkout.OrderRequest;
import app.checkout.ProductItem;
import app.error2.PurchaseError;
import app.fee.CalculateFeeRequest;
import app.model3.Money;
import app.result.Result;
import app.core.BaseError;

import java.util.List;

/**
 * Fetches the charge amount for an order's selected items.
 */
public class ItemsRequestHandler {

    private final CalculateFeeRequest fetchClient;
    private final ItemList.ItemListFactory requestFactory;
    private final OrderItemMapper itemConverter;
    private final OrderRequest order;

    /**
     * Package-private, so code outside this package gets handlers from Factory.create.
     */
    ItemsRequestHandler(
            CalculateFeeRequest fetchClient,
            ItemList.ItemListFactory requestFactory,
            OrderItemMapper itemConverter,
            OrderRequest order
    ) {
        this.fetchClient = fetchClient;
        this.requestFactory = requestFactory;
        this.itemConverter = itemConverter;
        this.order = order;
    }

    /**
     * Each call repeats the mapping and the request, so calling fetch twice sends two fee
     * requests.
     */
    public Result<Money, BaseError> fetch() {
        List<ProductItem> orderItems = itemConverter.mapItems(order);
        ItemList orderRequest = requestFactory.create(orderItems);
        Result<Charge, BaseError> getOrderResult = fetchClient.execute(orderRequest).send();
        if (getOrderResult.isFailure()) {
            BaseError cause = getOrderResult.getError();
            return errorResult(200, "Underlying network error.", cause);
        }

        Charge charge = getOrderResult.getValue();
        // The charge amount is returned as Money, in the currency the backend gave it.
        return new Result<Money, BaseError>(charge.getAmount(), null);
    }

    private Result<Money, BaseError> errorResult(Integer code, String message, BaseError cause) {
        BaseError error = new PurchaseError(code, message, cause);
        return new Result<Money, BaseError>(null, error);
    }

    /**
     * One factory can serve many orders, since it keeps only the shared collaborators and each
     * create call returns a new handler.
     */
    public static class Factory {

        private final CalculateFeeRequest fetchClient;
        private final ItemList.ItemListFactory requestFactory;
        private final OrderItemMapper itemConverter;

        public Factory(
                CalculateFeeRequest fetchClient,
                ItemList.ItemListFactory requestFactory,
                OrderItemMapper itemConverter
        ) {
            this.fetchClient = fetchClient;
            this.requestFactory = requestFactory;
            this.itemConverter = itemConverter;
        }

        public ItemsRequestHandler create(OrderRequest order) {
            return new ItemsRequestHandler(fetchClient, requestFactory, itemConverter, order);
        }

    }
}
