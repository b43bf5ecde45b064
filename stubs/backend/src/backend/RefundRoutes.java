package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the payment gateway's ticket refund and receipt routes, which the SDK's TicketRefundDetailsFetcher,
 * TicketRefundSubmitter and TicketReceiptRequester call (ApiEndpoint TICKET_REFUND_DETAILS, TICKET_REFUND,
 * TICKET_RECEIPT), each with {@code Authorization: Bearer <mpg edge token>} from the broker (else 401). The owner is
 * the token's account id, or its app id when none was signed in; {userId} (the SDK's IIN) must be that owner (else
 * 403). The tickets are the owner's {@link Backend#walletTickets}; each ticket is its own purchase, with group id =
 * ticket id and purchase id "P-" + ticket id. A ticket is refundable, for its whole price, while its product allows it
 * ({@link WalletRoutes.Ticket#refundable}), it is not refunded or cancelled, has no activation and has not expired.
 * <ul>
 * <li>{@code GET /edge/mpg/api/v1/{brandId}/users/{userId}/tickets/{groupId}/refund} → R, 404 for a ticket the owner
 * does not have;</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/purchases/{purchaseId}/refund/{requestReference}} {@code {"groupId",
 * "purchasePartner", "refundAmount": {"amount", "currencyCode"}, "refundReason", "iin", "userIdentity": {"appId",
 * "accountId"}}}: marks the ticket REFUNDED and answers {@code {"refundedTickets": [T]}} (T as the wallet sync
 * lists it, see {@link WalletRoutes}); 404 for an unknown group or purchase, 409 when the ticket is not refundable
 * or the amount is not its refund amount;</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/users/{userId}/tickets/{groupId}/receipt}: counts the request in
 * {@link Backend#receiptRequests} and answers 204; 404 for a ticket the owner does not have.</li>
 * </ul>
 * R = {@code {"purchaseId", "purchasePrice": M, "refundAmount": M, "isFullRefunded", "userId", "refundGroups":
 * [{"groupId", "tickets": [{"id", "ticketState", "refundable", "description", "price": M}], "purchasePrice": M,
 * "adjustments": [], "refundableValue": M, "purchaseChannel", "purchasePartner"}], "adjustments": [],
 * "purchaseChannel", "purchasePartner"}}, M = {@code {"amount", "currencyCode"}}; the purchase partner is the brand id.
 */
public final class RefundRoutes {

    static final String PREFIX = "/edge/mpg/api/v1/([^/]+)/";
    static final String PURCHASE_CHANNEL = "APP";

    private final Backend backend;

    RefundRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("GET", PREFIX + "users/([^/]+)/tickets/([^/]+)/refund", this::details)
                .route("POST", PREFIX + "purchases/([^/]+)/refund/([^/]+)", this::refund)
                .route("POST", PREFIX + "users/([^/]+)/tickets/([^/]+)/receipt", this::receipt);
    }

    /** The owner the request's mpg edge token names (account id, else app id), or null for a missing, unknown or expired one. */
    private String owner(Request request) {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        return claims == null ? null : BrokerRoutes.edgeOwner(claims);
    }

    private WalletRoutes.Ticket ticket(String ownerId, String id) {
        for (WalletRoutes.Ticket ticket : backend.walletTickets.getOrDefault(ownerId, new ArrayList<>())) {
            if (ticket.id.equals(id)) {
                return ticket;
            }
        }
        return null;
    }

    private static boolean refundable(WalletRoutes.Ticket ticket, long now) {
        return ticket.refundable() && ticket.finalState == null && ticket.activationStarts.isEmpty()
                && now < ticket.validTo;
    }

    private static JSONObject money(int amount, String currencyCode) throws JSONException {
        return new JSONObject().put("amount", amount).put("currencyCode", currencyCode);
    }

    private Response details(Request request) throws JSONException {
        String ownerId = owner(request);
        if (ownerId == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        if (!ownerId.equals(request.param(1))) {
            return Response.text(403, "the user id is not the token's owner");
        }
        WalletRoutes.Ticket ticket = ticket(ownerId, request.param(2));
        if (ticket == null) {
            return Response.text(404, "unknown ticket " + request.param(2));
        }
        long now = System.currentTimeMillis();
        boolean refundable = refundable(ticket, now);
        JSONObject price = money(ticket.amount, ticket.currencyCode);
        JSONObject refundAmount = money(refundable ? ticket.amount : 0, ticket.currencyCode);
        String partner = request.param(0);
        JSONObject entry = new JSONObject()
                .put("id", ticket.id)
                .put("ticketState", ticket.state(now))
                .put("refundable", refundable)
                .put("description", ticket.productName)
                .put("price", price);
        JSONObject group = new JSONObject()
                .put("groupId", ticket.id)
                .put("tickets", new JSONArray().put(entry))
                .put("purchasePrice", price)
                .put("adjustments", new JSONArray())
                .put("refundableValue", refundAmount)
                .put("purchaseChannel", PURCHASE_CHANNEL)
                .put("purchasePartner", partner);
        return Response.ok(new JSONObject()
                .put("purchaseId", "P-" + ticket.id)
                .put("purchasePrice", price)
                .put("refundAmount", refundAmount)
                .put("isFullRefunded", "REFUNDED".equals(ticket.finalState))
                .put("userId", ownerId)
                .put("refundGroups", new JSONArray().put(group))
                .put("adjustments", new JSONArray())
                .put("purchaseChannel", PURCHASE_CHANNEL)
                .put("purchasePartner", partner));
    }

    private Response refund(Request request) throws JSONException {
        String ownerId = owner(request);
        if (ownerId == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        JSONObject body = request.json();
        WalletRoutes.Ticket ticket = ticket(ownerId, body.optString("groupId", ""));
        if (ticket == null || !("P-" + ticket.id).equals(request.param(1))) {
            return Response.text(404, "unknown purchase or group");
        }
        long now = System.currentTimeMillis();
        JSONObject amount = body.optJSONObject("refundAmount");
        if (!refundable(ticket, now) || amount == null || amount.optInt("amount", -1) != ticket.amount
                || !ticket.currencyCode.equals(amount.optString("currencyCode"))) {
            return Response.text(409, "the ticket is not refundable for this amount");
        }
        ticket.finalState = "REFUNDED";
        ticket.finalStateDate = now;
        return Response.ok(new JSONObject().put("refundedTickets", new JSONArray().put(ticket.toJson(now))));
    }

    private Response receipt(Request request) {
        String ownerId = owner(request);
        if (ownerId == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        if (!ownerId.equals(request.param(1))) {
            return Response.text(403, "the user id is not the token's owner");
        }
        String id = request.param(2);
        if (ticket(ownerId, id) == null) {
            return Response.text(404, "unknown ticket " + id);
        }
        backend.receiptRequests.merge(id, 1, Integer::sum);
        return new Response(204, "", "text/plain");
    }
}
