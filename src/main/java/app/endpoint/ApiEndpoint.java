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
    TICKET_RECEIPT("edge/mpg/api/v1/{brandId}/users/{userId}/tickets/{groupId}/receipt", HttpRequest.POST)
    ;

    private final String path;
    private final HttpRequest method;

    ApiEndpoint(String path, HttpRequest method) {
        this.path = path;
        this.method = method;
    }

    public HttpRequest getMethod() {
        return method;
    }

    public String getPath() {
        return this.path;
    }
}
