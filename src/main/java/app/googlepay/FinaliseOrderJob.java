/*
 * Turns a stored order request into a priced, payable Order. finaliseOrder looks up the request by
 * the incoming order's id and checks feature support, the selection, the login state and
 * verification. It then optionally fetches a discount, asks PurchaseJob for the payment
 * configurations, and builds cart items and a PaymentSummary from them. Each failed check returns
 * at once as a Result with an error and no value, so the purchase call only runs after every
 * earlier check passes. A successful order goes to the OrderListener first and is then returned as
 * the Result value.
 */
package app.googlepay;

import app.checkout.Order;

import app.checkout.PaymentSummary;
import app.checkout.SessionConfig;

import app.error2.PurchaseError;

import app.config3.MpgFeatures;

import app.core.BaseError;

import app.belrimex.ItemsRequestHandler;

import app.services.LoginStateProvider;

import app.model3.Money;

import app.broker.ErrorBuilder;

import app.checkout.OrderRequest;
import app.checkout.Itinerary;

import app.orders.OrderListener;
import app.orders.OrderRepository;

import app.device.DeviceInfo;

import app.auth.AuthState;

import app.result.Result;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.belsavik.justride.sdk.models.purchase.CartItem;

public class FinaliseOrderJob {

    private final ItemsRequestHandler.Factory discountJob;
    private final LoginStateProvider sessionJob;
    private final PurchaseJob purchaseGateway;
    private final OrderListener orderListener;
    private final OrderItemsFactory itemFactory;
    private final OrderRepository orderRepository;
    private final MpgFeatures networkStatus;
    private final DeviceInfo merchantConfig;
    private final PaymentOptionsBuilder paymentOptionsBuilder;

    public FinaliseOrderJob(ItemsRequestHandler.Factory discountJob, LoginStateProvider sessionJob, PurchaseJob purchaseGateway, OrderListener orderListener, OrderItemsFactory itemFactory, OrderRepository orderRepository, MpgFeatures networkStatus, DeviceInfo merchantConfig, PaymentOptionsBuilder paymentOptionsBuilder) {
        this.discountJob = discountJob;
        this.sessionJob = sessionJob;
        this.purchaseGateway = purchaseGateway;
        this.orderListener = orderListener;
        this.itemFactory = itemFactory;
        this.orderRepository = orderRepository;
        this.networkStatus = networkStatus;
        this.merchantConfig = merchantConfig;
        this.paymentOptionsBuilder = paymentOptionsBuilder;
    }

    /**
     * Returns amount1 unchanged when amount2 is null; otherwise a new Money in amount1's currency
     * whose amount is the sum, e.g. 1000 and 250 give 1250. amount2's currency code is not read.
     */
    private Money sumAmounts(Money amount1, Money amount2) {
        if (amount2 == null) {
            return amount1;
        }
        return new Money(amount1.getCurrencyCode(), amount1.getAmount() + amount2.getAmount());
    }

    /**
     * Sends a failing step's error through an ErrorBuilder tagged "purchase", so discount and
     * purchase failures reach the caller in one shape, with a null value.
     */
    private Result purchaseError(BaseError cause) {
        ErrorBuilder builder = new ErrorBuilder.ErrorBuilderStep("purchase").build();
        return new Result(null, builder.toError(cause));
    }

    /**
     * Returns the description of the last entry whose code is "SVA", because the loop keeps going
     * after a match. It returns null when there is no such entry or paymentsLoaded is false, and
     * entries with a null code are skipped.
     */
    private String findSvaId(List<SessionConfig> sessions, boolean paymentsLoaded) {
        if (!paymentsLoaded) {
            return null;
        }
        String svaId = null;
        for (SessionConfig session : sessions) {
            if (session.getCode() != null && session.getCode().equals("SVA")) {
                svaId = session.getDescription();
            }
        }
        return svaId;

    }

    /**
     * True as soon as any selected product id maps to an available product with a non-null
     * sequence. Every selected id must be present in the available products map.
     */
    private boolean hasDiscount(OrderRequest request) {
        for (Integer id : (Set<Integer>) request.getSelectedProducts().keySet()) {
            Itinerary product=(Itinerary) request.getAvailableProducts().get(id);
            if (product.getSequence() != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when any selected product is enabled, in which case finaliseOrder requires a verified
     * login state. It uses the same lookup as hasDiscount.
     */
    private boolean requiresVerification(OrderRequest request) {
        for (Integer id : (Set<Integer>) request.getSelectedProducts().keySet()) {
           Itinerary product =  ((Itinerary) request.getAvailableProducts().get(id));
            if ( product.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private Result errorResult(Integer code, String message) {
        return errorResultWithCause(code, message, null);
    }

    private Result errorResultWithCause(Integer code, String message, BaseError baseError) {
        PurchaseError purchaseError = new PurchaseError(code, message, baseError);
        return new Result(null, purchaseError);
    }

    public Result finaliseOrder(com.belsavik.justride.sdk.models.purchase.Order order) {
        // Fails with 108 only when both SDK and external MPG support are off; either one is enough
        // to continue.
        if (!networkStatus.supportsSdk() && !networkStatus.supportsExternalMpg()) {
            return errorResult(PurchaseError.ERROR_CODE_108, "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
        }
        OrderRequest orderRequest= orderRepository.findRequest(order.getOrderId());
        if (orderRequest == null) {
            return errorResult(PurchaseError.ERROR_CODE_101, "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
        }
        if (orderRequest.getSelectedProducts().isEmpty()) {
            return errorResult(PurchaseError.ERROR_CODE_105, "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
        }
        Result result = sessionJob.loadLoginState();
        if (result.isFailure()) {
            // A login-state failure maps to code 900 and keeps the original error as its cause.
            return errorResultWithCause(900, "Unexpected error.", result.getError());
        }
        AuthState authState = (AuthState) result.getValue();
        if (requiresVerification(orderRequest) && !authState.isVerified()) {
            return errorResult(PurchaseError.ERROR_CODE_106, "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
        }
        Money discount = null;
        // The discount request runs only when some selected product has a sequence. Otherwise
        // discount stays null and the amount is the request amount alone.
        if (hasDiscount(orderRequest)) {
            ItemsRequestHandler orderRequestHandler = discountJob.create(orderRequest);
            Result discountResult = orderRequestHandler.fetch();
            if (discountResult.isFailure()) {
                return purchaseError(discountResult.getError());
            }
            discount = (Money) discountResult.getValue();
        }
        Money amount = sumAmounts(orderRequest.toRequest(), discount);
        // Takes the first value in the available-products map's iteration order, which need not be
        // a selected product. Its comment is passed to the purchase call as the external id.
        Itinerary timedProduct = (Itinerary) orderRequest.getAvailableProducts().values().iterator().next();
        String productComment = timedProduct.getComment();
        Result purchaseResult = purchaseGateway.purchase(authState, productComment, amount.getAmount());
        if (purchaseResult.isFailure()) {
            return purchaseError(purchaseResult.getError());
        }
        List payments = (List) purchaseResult.getValue();
        // A successful purchase that returns no payment configurations is still reported as
        // failure 107, and no order is built.
        if (payments.isEmpty()) {
            return errorResult(PurchaseError.ERROR_CODE_107, "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
        }
        List<CartItem> cartItems = itemFactory.buildOrderItems(orderRequest);
        // The verified flag is passed as isLoggedIn, so a stored-value balance is attached only
        // for verified users. This overload passes no currency, so no cash options are built.
        PaymentSummary paymentOptions = paymentOptionsBuilder.buildPaymentOptions(payments, authState.isVerified());
        // Any note on the request switches the payment options off before they are stored in the
        // order.
        if (orderRequest.getNote() != null) {
            paymentOptions.setEnabled(false);
        }

        // Each call draws a fresh random UUID, so finalising the same request twice yields two
        // different order ids. findSvaId gets the same list and flag, so the SVA id is null for
        // unverified users.
        Order paymentOrder = new Order(UUID.randomUUID().toString(), cartItems, amount, paymentOptions, orderRequest.toRequest(), discount, orderRequest.getBillingAddress(), orderRequest.getShippingAddress(), findSvaId(payments, authState.isVerified()), orderRequest.getStoreId(), orderRequest.getChannel(), orderRequest.getLocale(), orderRequest.getNote());
        // The listener is told before the Result is returned, so it receives the order whatever
        // the caller does with the result.
        orderListener.onOrderReady(paymentOrder);
        return new Result(paymentOrder,null);

    }
}
