package app.broker;

import app.network.HttpRequest;

/**
 * The broker endpoints: the HTTP method and the path after
 * {@code /edge/broker/enc/rest/V3.5/{brandId}/} of each request the broker stages send.
 */
public enum BrokerConfig {
    // Device registration: a fresh nonce, no app id; the broker issues the app id (AccountStore).
    DEVICE_REGISTER(HttpRequest.POST, "device/register"),
    // App credentials (app id + password) for a session token (TokenStore).
    DEVICE_LOGIN(HttpRequest.POST, "device/login"),
    // An edge token of the given type (app.http.HttpClient, used by the token fetchers).
    TOKEN(HttpRequest.POST, "token"),
    // The account: create, log in (on this device or moving the account to it), log out, password.
    ACCOUNT_CREATE(HttpRequest.POST, "account/create"),
    ACCOUNT_LOGIN(HttpRequest.POST, "account/login"),
    ACCOUNT_LOGIN_NEW_DEVICE(HttpRequest.POST, "account/login/newDevice"),
    ACCOUNT_LOGOUT(HttpRequest.POST, "account/logout"),
    ACCOUNT_PASSWORD_RESET(HttpRequest.POST, "account/password/reset"),
    ACCOUNT_PASSWORD_CHANGE(HttpRequest.POST, "account/password/change"),
    // Entitlements (creation is sent by EntitlementService on its own path) and product restrictions.
    ENTITLEMENTS(HttpRequest.POST, "entitlements"),
    UPDATE_ENTITLEMENT(HttpRequest.POST, "entitlements/update"),
    PRODUCT_RESTRICTIONS(HttpRequest.POST, "productRestrictions"),
    REWARDS_MAGIC_LINK(HttpRequest.POST, "rewards/magicLink"),
    // Wallet tickets: the wallet sync (local activations up, the account's tickets down), the same
    // sync for the named tickets only, one ticket by its eTicketNumber, and the account's tickets.
    WALLET_SYNC(HttpRequest.POST, "wallet/sync"),
    TICKET_SYNC(HttpRequest.POST, "tickets/sync"),
    TICKET_DOWNLOAD(HttpRequest.POST, "tickets/download"),
    TICKET_LIST(HttpRequest.POST, "tickets/list"),
    // The transaction fee of an order's items (CalculateFeeRequest, read as a Charge).
    CALCULATE_FEE(HttpRequest.POST, "calculateFee"),
    // The products for an order, by selection keys, stations or fare (ListFetchClient, a SelectionQuery
    // read as an ItemCollection).
    PRODUCT_LOOKUP(HttpRequest.POST, "products/lookup");

    private final HttpRequest method;
    private final String path;

    BrokerConfig(HttpRequest method, String path) {
        this.method = method;
        this.path = path;
    }

    public HttpRequest getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
