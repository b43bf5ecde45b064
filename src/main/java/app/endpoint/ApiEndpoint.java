package app.endpoint;

import app.network.HttpRequest;

public enum ApiEndpoint {

    /**
     * The path is relative, with no leading slash, and keeps {brandId} as an unfilled template
     * segment.
     */
    EXTERNAL_AUTHENTICATION("edge/rider/api/v1/{brandId}/mobile/account/loginWithExternalToken",
            HttpRequest.POST),
    /**
     * The refund details of a user's ticket group: {userId} is the IIN, {groupId} the stored ticket's id.
     */
    TICKET_REFUND_DETAILS("edge/mpg/api/v1/{brandId}/users/{userId}/tickets/{groupId}/refund", HttpRequest.GET),
    /**
     * Refunds a purchase, with the refund (Billing) as the body. {requestReference} names the requesting device.
     */
    TICKET_REFUND("edge/mpg/api/v1/{brandId}/purchases/{purchaseId}/refund/{requestReference}", HttpRequest.POST),
    /**
     * Asks for the purchase receipt of a user's ticket to be sent (again); no body.
     */
    TICKET_RECEIPT("edge/mpg/api/v1/{brandId}/users/{userId}/tickets/{groupId}/receipt", HttpRequest.POST),
    /**
     * The user's payment methods (saved cards among them); {userId} is the IIN.
     */
    PAYMENTS("edge/mpg/api/v1/{brandId}/users/{userId}/paymentMethods", HttpRequest.GET),
    /**
     * The payment methods for an order's amount, given as the query "totalPurchaseAmount";
     * {brandId} carries the product's sub-brand suffix.
     */
    PURCHASE_AMOUNT("edge/mpg/api/v1/{brandId}/users/{userId}/paymentOptions", HttpRequest.GET),
    /**
     * Buys a ticket order with card payments; V2 buys a pass (account based) order.
     */
    PURCHASE_TICKETS_WITH_CARD_V1("edge/mpg/api/v1/{brandId}/users/{userId}/purchases", HttpRequest.POST, true),
    PURCHASE_TICKETS_WITH_CARD_V2("edge/mpg/api/v2/{brandId}/users/{userId}/purchases", HttpRequest.POST, true),
    /**
     * Starts a 3DS card purchase.
     */
    FETCH_ORDER("edge/mpg/api/v1/{brandId}/purchases3ds", HttpRequest.POST, true),
    /**
     * Buys an order with stored value; V2 buys a pass order.
     */
    PURCHASE_SVA_V1("edge/mpg/api/v1/{brandId}/sva/purchases", HttpRequest.POST),
    PURCHASE_SVA_V2("edge/mpg/api/v2/{brandId}/sva/purchases", HttpRequest.POST),
    /**
     * Deletes or updates one of the user's saved cards; {tokenId} is the card's saved token.
     */
    REMOVE_TOKENIZED_CARD("edge/mpg/api/v1/{brandId}/users/{userId}/savedCards/{tokenId}", HttpRequest.DELETE),
    UPDATE_SAVED_CARD("edge/mpg/api/v1/{brandId}/users/{userId}/savedCards/{tokenId}", HttpRequest.PUT),
    /**
     * The stored value top-up information of a user (its payment options and limits).
     */
    TOP_UP_INFO("edge/mpg/api/v1/{brandId}/users/{userId}/sva/topUpInfo", HttpRequest.GET),
    /**
     * Tops up stored value with a card; the 3DS top-up goes to REQUEST_REFUND.
     */
    REQUEST_CARD("edge/mpg/api/v1/{brandId}/sva/topUps", HttpRequest.POST, true),
    REQUEST_REFUND("edge/mpg/api/v1/{brandId}/sva/topUps3ds", HttpRequest.POST, true),
    /**
     * Verifies the payment card of an autoload, without (CHECK_PAYMENT) or with 3DS (SUBMIT_PAYMENT).
     */
    CHECK_PAYMENT("edge/mpg/api/v1/{brandId}/sva/autoloadCards", HttpRequest.POST, true),
    SUBMIT_PAYMENT("edge/mpg/api/v1/{brandId}/sva/autoloadCards3ds", HttpRequest.POST, true)
    ;

    private final String path;
    private final HttpRequest method;
    private final boolean testMode;

    ApiEndpoint(String path, HttpRequest method) {
        this(path, method, false);
    }

    ApiEndpoint(String path, HttpRequest method, boolean testMode) {
        this.path = path;
        this.method = method;
        this.testMode = testMode;
    }

    public HttpRequest getMethod() {
        return method;
    }

    /**
     * The same as getMethod, under the name the payment callers use.
     */
    public HttpRequest getRequest() {
        return method;
    }

    /**
     * True for the card purchase endpoints, which a test environment may run in test mode.
     */
    public boolean supportsTestMode() {
        return testMode;
    }

    public String getPath() {
        return this.path;
    }
}
