/*
 * Turns each public request into one call on a service fetched from the ServiceLocator, and wraps
 * that service's return value in a new Result. No service is kept in a field; every method looks
 * its service up again on each call. Purchase completions read the order id through orderIdOf, so
 * a null FinalisedOrder reaches the purchase services as a null id. addProductToOrder,
 * removeProductFromOrder and removeSavedCard dereference their arguments directly. The
 * order-creation overloads differ only in which filters they fix before reaching ItemQueryService.
 */
package app.core2;

import app.di.ServiceLocator;
import app.googlepay.OrderFinaliser;
import app.payment2.CardRemover;
import app.payment2.CardUpdater;
import app.payment2.TicketConsumer;
import app.payment2.TicketRefunder;
import app.belrimex.BelrimexPayloadBuilder;
import app.belrimex.PurchaseService;
import app.purchase.PurchaseRequestService;
import app.purchase.PurchaseV11Service;
import app.purchase.PurchaseV2Service;
import app.catalog.ItemQueryService;
import app.station.model.Station;

import com.belsavik.justride.sdk.models.purchase.BillingAddress;
import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;
import com.belsavik.justride.sdk.models.purchase.Order;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.Product;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import com.belsavik.justride.sdk.models.purchase.SavedCard;

import java.util.Collections;
import java.util.List;

public class RequestFactory {
    /**
     * The locator every request method queries for its service; it is set once by the
     * package-private constructor.
     */
    private final ServiceLocator client;
    private final ServiceBinding config;

    RequestFactory(final ServiceLocator locator, final ServiceBinding context) {
        client = locator;
        config = context;
    }

    /**
     * Shared by both createABTOrder overloads and by createOrder(List). It passes the three
     * filters straight to queryFiltered, so a null search, as createOrder passes, or null types
     * reach the service unchanged.
     */
    private Result requestWithFilters(
        final List types,
        final List tags,
        final String search) {
        return new Result(client.get(ItemQueryService.class).queryFiltered(types, tags, search));
    }

    /**
     * Passes the product id, order id and quantity to TicketConsumer.consumeTicket. A null
     * product or order throws NullPointerException after the service lookup and before the call.
     */
    public Result addProductToOrder(final Order source, final Product product,
                                    final Integer status) {
        return new Result(client.get(TicketConsumer.class).consumeTicket(
            product.getProductId(), source.getOrderId(), status
        ));
    }

    public Result complete3DSPurchase(final FinalisedOrder source, final PaymentData field,
                                      final PurchaseOptions account) {
        // Goes to PurchaseV2Service rather than the PurchaseV11Service used by both
        // completePurchase overloads. A null source yields a null order id, not an exception.
        return new Result(client.get(PurchaseV2Service.class).purchase(orderIdOf(source), field, account));
    }

    public Result completePaymentWithStoredValue(final FinalisedOrder source, final PurchaseOptions payment) {
        // A stored-value payment takes no PaymentData, so only the order id and the options reach
        // PurchaseRequestService.
        return new Result(client.get(PurchaseRequestService.class).purchase(orderIdOf(source), payment));
    }

    public Result completePurchase(final FinalisedOrder source, final PaymentData field,
                                   final long origin, final PaymentData folder,
                                   final long type, final PurchaseOptions payment) {
        // Passes the arguments in the order field, origin, folder, type, so each PaymentData
        // travels with the long that follows it in the signature.
        return new Result(client.get(PurchaseV11Service.class).purchase(
            orderIdOf(source), field, origin, folder, type, payment
        ));
    }

    /**
     * Same service as the two-payment completePurchase, but calls purchaseSingle with just the
     * order id, field and options.
     */
    public Result completePurchase(final FinalisedOrder source, final PaymentData field,
                                   final PurchaseOptions payment) {
        return new Result(client.get(PurchaseV11Service.class).purchaseSingle(
            orderIdOf(source), field, payment
        ));
    }

    /**
     * Both filters are fixed: types is the one-element list ABT and tags is ABT_PURCHASED, and
     * only search varies.
     */
    public Result createABTOrder(final String search) {
        return requestWithFilters(
            Collections.singletonList("ABT"), Collections.singletonList("ABT_PURCHASED"), search
        );
    }

    /**
     * The caller picks the types, and the tag stays ABT_PURCHASED. For example,
     * createABTOrder("x") makes the same query as createABTOrder(singletonList("ABT"), "x").
     */
    public Result createABTOrder(final List types, final String search) {
        return requestWithFilters(types, Collections.singletonList("ABT_PURCHASED"), search);
    }

    /**
     * Applies no filters at all and calls queryAll instead of queryFiltered.
     */
    public Result createFlatFareOrder() {
        return new Result(client.get(ItemQueryService.class).queryAll());
    }

    /**
     * Fixes the tag to MOBILE and passes a null search.
     */
    public Result createOrder(final List types) {
        return requestWithFilters(types, Collections.singletonList("MOBILE"), null);
    }

    /**
     * Identical to requestRangeFiltered(from, to, false).
     */
    public Result createOrder(final Station from, final Station to) {
        return requestRangeFiltered(from, to, false);
    }

    public Result requestRangeFiltered(final Station from, final Station to,
                                       final boolean isReverse) {
        // Both stations and isReverse go to queryRange unchanged, with no null check here.
        return new Result(client.get(ItemQueryService.class).queryRange(from, to, isReverse));
    }

    public Result finaliseOrder(final Order query) {
        // The Order is handed to OrderFinaliser as is. The complete* methods then read an order id
        // from a FinalisedOrder through orderIdOf.
        return new Result(client.get(OrderFinaliser.class).finalise(query));
    }

    public Result getBelrimexBarcode() {
        // Takes no input; the payload comes entirely from BelrimexPayloadBuilder.
        return new Result(client.get(BelrimexPayloadBuilder.class).generatePayload());
    }

    public Result getSavedCards() {
        return new Result(client.get(PurchaseService.class).fetchPayments());
    }

    /**
     * Passes the product id, order id and quantity to TicketRefunder.refundTicket. Null inputs
     * fail as in addProductToOrder.
     */
    public Result removeProductFromOrder(final Order target, final Product product,
                                         final Integer status) {
        return new Result(client.get(TicketRefunder.class).refundTicket(
            product.getProductId(), target.getOrderId(), status
        ));
    }

    /**
     * Only the card's saved token is passed on. The rest of the SavedCard is not used.
     */
    public Result removeSavedCard(final SavedCard request) {
        return new Result(client.get(CardRemover.class).removeCard(request.getSavedToken()));
    }

    public Result updateSavedCard(final SavedCard target, final BillingAddress payload) {
        // Unlike removeSavedCard, this passes the whole SavedCard on, together with the
        // BillingAddress.
        return new Result(client.get(CardUpdater.class).submitCardUpdate(target, payload));
    }

    /**
     * The id of the finalised order a purchase pays. A purchase before any order was finalised has
     * none, and the purchase services refuse it as an order they don't know (118).
     */
    private static String orderIdOf(final FinalisedOrder order) {
        // A null order yields a null id, so no NullPointerException is raised at this point.
        return order == null ? null : order.getOrderId();
    }
}
