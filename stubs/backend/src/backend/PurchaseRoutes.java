package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the payment gateway's purchase routes, which the SDK's TicketPurchaseService calls for
 * PurchaseV11Service (new card, saved card, Google Pay and split payments), PurchaseV2Service (3DS card purchases)
 * and PurchaseRequestService (stored value): ApiEndpoint PURCHASE_TICKETS_WITH_CARD_V1/_V2, FETCH_ORDER and
 * PURCHASE_SVA_V1/_V2, each with {@code Authorization: Bearer <mpg edge token>} from the broker (else 401). The owner
 * is the token's account id, or its app id when none was signed in; a {userId} in the path must be that owner (else
 * 403). {brandId} is the brand id, with "-{subBrandId}" for a sub-brand's products.
 * <p>
 * The SDK keeps the finalised order; a purchase sends its products (ticket orders: "products"/"productItems"
 * {@code {"orderItems": [{"productId", "name", "quantity"}], ...}}, the JourneyProduct; pass orders: "order" {@code
 * {"tokenId", "passes": [{"productRef": productId, "selectionKey": name}]}}, one entry a pass, tokenId a token of the
 * owner's account) and the amount. The backend prices the products against {@link Backend#orderProducts} and
 * {@link Backend#orderFares} as OrderRoutes does (price times quantity, plus the largest transaction fee of the
 * products) and answers 400 when a product is unknown, has no price or exceeds its maxQuantity, or when the amount, or
 * the sum of the payments, is not that total. A completed ticket purchase issues one ticket per unit with
 * {@link WalletRoutes#issueTicket} to the owner, so the next wallet sync returns them, each with the product it was
 * bought as; a completed pass purchase issues none, but puts one pass a unit on the order's token (account based
 * passes live on the token): an entitlement of a restriction named after the product (id productId, name its
 * externalProductReference or else its name, display name its name), with no end, as the token lists its products.
 * A card purchase with a new card and "shouldSave" saves the card to an account owner's {@link Backend#savedCards}
 * (CardRoutes.Card.fromCardInput) once paid. Purchases are kept in {@link Backend#purchases}; a card purchase
 * repeating an earlier requestReference of the owner gets the earlier reply.
 * <ul>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/users/{userId}/purchases} (tickets) and {@code
 * /edge/mpg/api/v2/{brandId}/users/{userId}/purchases} (passes) {@code {"userIdentity": {"appId", "accountId"},
 * "requestReference", "amount": M, "description", "payments": [P...], "products"|"order"}} with one payment, or two
 * (split payment, each at least OrderRoutes.MINIMUM_SPLIT_AMOUNT) → C;</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/purchases3ds} {@code {"auth3dsRequest": {"transactions": [P...],
 * "amount": M, "userIdentity", "requestReference"}, "products"}} → {@code {"error"?, "outcome", "purchaseId",
 * "requestReference", "transactions": [B...]}}: outcome SUCCESS (tickets issued), DECLINED (with "error") or
 * CHALLENGE_REQUIRED, when B's "state" holds {@code {"challengeV1": {"md", "paReq", "termUrl", "url", "version"}}}
 * or {@code {"authenticationChallenge": {"returnUrl", "authenticationScript", "signature"}}};</li>
 * <li>{@code POST /stand-in/3ds/{purchaseId}} (the challenge's url/termUrl/returnUrl, as the card holder's browser
 * would post it): completes a purchase waiting on its challenge (saves the card, issues the tickets, outcome SUCCESS)
 * and answers an HTML page; 404 for an unknown purchase, 409 for one not waiting on a challenge;</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/sva/purchases} {@code {"ledgerPosition", "price": M, "reason":
 * "TICKET_PURCHASE", "svaId": accountId, "userIdentity", "productItems"}} and {@code /edge/mpg/api/v2/{brandId}/
 * sva/purchases} {@code {"svaPaymentRequest": {"ledgerPosition", "price", "reason": "PASS_PURCHASE", "svaId",
 * "userIdentity"}, "order"}} → {@code {"svaPurchaseId"}}: draws the price from the account's
 * {@link Backend#storedValueBalances} (minor units; none is 0); 409 {@code {"errorCode": "SVA_INSUFFICIENT_FUNDS",
 * "message"}} when the balance is short of it; 403 for a token without account or an svaId that is not its
 * account.</li>
 * </ul>
 * P = {@code {"amount": int, "card": {"cardholderName", "firstName", "lastName", "cardNumber", "expiryDate" (MMYY),
 * "securityCode", "address": {...}, "shouldSave", "enableMit"} | "savedCard": {"token", "securityCode",
 * "enableMit"}, "auth3dsOptions"?: {"supported3dsVersions": [..]}}}; a savedCard token is one of the owner's saved
 * cards' savedToken (else 404), or the SDK's Google Pay JSON {@code {"token", "network", ...}}. C = {@code {"error"?,
 * "outcome": "SUCCESS"|"DECLINED", "purchaseId", "requestReference", "paymentReferences": [{"money": M, "code":
 * approval code, "label", "reference": merchant reference, "status": "APPROVED"|"DECLINED"}], "etickets": [T...]}}
 * (T as the wallet sync lists it, see {@link WalletRoutes}); B = {@code {"money", "code", "label", "reference",
 * "description": merchant reference, "stateCode", "state"?}}; M = {@code {"amount", "currencyCode"}}.
 * <p>
 * Test cards (a decline answers 200 with "error" set to the code the SDK's ErrorCodeMapper maps, and charges none of
 * the payments): a card number that fails the Luhn check → INVALID_CARD_NUMBER; an expiry month already past →
 * EXPIRED_CARD; a new card's security code not 3 or 4 digits → CVV_FAIL; by the number's last four digits (a saved
 * card's too; a Google Pay token's text, where an empty token declines): 0002 → DECLINED (4000000000000002), 0036 →
 * AVS_FAIL (4000000000000036), 0101 → CVV_FAIL (4000000000000101), 0069 → EXPIRED_CARD (4000000000000069). On the 3DS
 * route only: 3063 (4000000000003063) → a 3DS1 challenge; 3220 (4000000000003220) → a 3DS2 browser challenge when
 * supported3dsVersions has a "2." version, else a 3DS1 one. Any other valid card (e.g. 4242424242424242,
 * 5555555555554444) is approved, frictionless on the 3DS route.
 */
public final class PurchaseRoutes {

    static final String PREFIX = "/edge/mpg/api/(v1|v2)/([^/]+)/";
    static final String CHALLENGE_PATH = "/stand-in/3ds/";

    /** A purchase the backend took, paid or waiting on its 3DS challenge. */
    public static final class Purchase {
        public final String id;
        public final String ownerId;
        public final String requestReference;
        /** SUCCESS, DECLINED or CHALLENGE_REQUIRED. */
        public String outcome;
        /** The tickets the purchase issued. */
        public final List<WalletRoutes.Ticket> tickets = new ArrayList<>();
        final List<Line> lines;
        final List<Payer> payers;
        /** The account token a pass purchase puts its passes on; null for a ticket purchase, which issues tickets. */
        final TokenRoutes.Token passToken;
        /** The reply the purchase got, answered again to a repeated request reference. */
        JSONObject reply;

        Purchase(String ownerId, String requestReference, List<Line> lines, List<Payer> payers,
                TokenRoutes.Token passToken) {
            this.id = "PUR-" + UUID.randomUUID();
            this.ownerId = ownerId;
            this.requestReference = requestReference;
            this.lines = lines;
            this.payers = payers;
            this.passToken = passToken;
        }
    }

    /** A product of an order and the quantity bought. */
    static final class Line {
        final JSONObject product;
        int quantity;

        Line(JSONObject product) {
            this.product = product;
        }
    }

    /**
     * One payment: its amount, the number the test rules read, its label, its decline code or null, the card to save,
     * the saved card it pays with (or the one saved), the 3DS versions the SDK supports.
     */
    static final class Payer {
        int amount;
        String number;
        String label;
        String decline;
        JSONObject cardToSave;
        CardRoutes.Card saved;
        JSONArray versions;
    }

    /**
     * A request the route refuses, with the response to give; TopUpRoutes and AutoloadRoutes answer {@link #error()},
     * with the error code (BAD_REQUEST unless given), instead.
     */
    static final class Rejected extends Exception {
        final Response response;
        final int status;
        final String errorCode;

        Rejected(int status, String message) {
            this(status, "BAD_REQUEST", message);
        }

        Rejected(int status, String errorCode, String message) {
            super(message);
            this.response = Response.text(status, message);
            this.status = status;
            this.errorCode = errorCode;
        }

        /** The refusal as {@code {"errorCode", "message"}}. */
        Response error() throws JSONException {
            return TopUpRoutes.error(status, errorCode, getMessage());
        }
    }

    private final Backend backend;

    PurchaseRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("POST", PREFIX + "users/([^/]+)/purchases", this::cardPurchase)
                .route("POST", "/edge/mpg/api/v1/([^/]+)/purchases3ds", this::threeDsPurchase)
                .route("POST", PREFIX + "sva/purchases", this::storedValuePurchase)
                .route("POST", CHALLENGE_PATH + "([^/]+)", this::completeChallenge);
    }

    private Response cardPurchase(Request request) throws JSONException {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        if (claims == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        String owner = BrokerRoutes.edgeOwner(claims);
        if (!owner.equals(request.param(2))) {
            return Response.text(403, "the user id is not the token's owner");
        }
        JSONObject body = request.json();
        Purchase earlier = earlier(owner, body.optString("requestReference", null));
        if (earlier != null) {
            return Response.ok(earlier.reply);
        }
        boolean passes = "v2".equals(request.param(0));
        try {
            List<Line> lines = passes ? passLines(body.optJSONObject("order"), owner) : ticketLines(body.optJSONObject("products"));
            int total = checkAmount(body.optJSONObject("amount"), lines);
            List<Payer> payers = payers(body.optJSONArray("payments"), total, owner, claims.has("accountId"));
            Purchase purchase = new Purchase(owner, body.optString("requestReference", null), lines, payers,
                    passes ? token(owner, body.optJSONObject("order")) : null);
            String decline = decline(payers);
            if (decline == null) {
                complete(purchase);
            } else {
                purchase.outcome = "DECLINED";
            }
            long now = System.currentTimeMillis();
            JSONArray tickets = new JSONArray();
            for (WalletRoutes.Ticket ticket : purchase.tickets) {
                tickets.put(ticket.toJson(now));
            }
            JSONArray references = new JSONArray();
            for (int i = 0; i < payers.size(); i++) {
                references.put(paymentReference(purchase, i, decline == null ? "APPROVED" : "DECLINED"));
            }
            purchase.reply = new JSONObject()
                    .put("outcome", purchase.outcome)
                    .put("purchaseId", purchase.id)
                    .put("requestReference", purchase.requestReference)
                    .put("paymentReferences", references)
                    .put("etickets", tickets);
            if (decline != null) {
                purchase.reply.put("error", decline);
            }
            backend.purchases.put(purchase.id, purchase);
            return Response.ok(purchase.reply);
        } catch (Rejected e) {
            return e.response;
        }
    }

    private Response threeDsPurchase(Request request) throws JSONException {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        if (claims == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        String owner = BrokerRoutes.edgeOwner(claims);
        JSONObject body = request.json();
        JSONObject auth = body.optJSONObject("auth3dsRequest");
        if (auth == null) {
            return Response.text(400, "a 3DS purchase takes {\"auth3dsRequest\": {...}, \"products\": {...}}");
        }
        Purchase earlier = earlier(owner, auth.optString("requestReference", null));
        if (earlier != null) {
            return Response.ok(earlier.reply);
        }
        try {
            List<Line> lines = ticketLines(body.optJSONObject("products"));
            int total = checkAmount(auth.optJSONObject("amount"), lines);
            JSONArray transactions = auth.optJSONArray("transactions");
            List<Payer> payers = payers(transactions, total, owner, claims.has("accountId"));
            Purchase purchase = new Purchase(owner, auth.optString("requestReference", null), lines, payers, null);
            String decline = decline(payers);
            JSONObject challenge = null;
            if (decline != null) {
                purchase.outcome = "DECLINED";
            } else {
                challenge = challenge(request, CHALLENGE_PATH, purchase.id, payers.get(0));
                if (challenge != null) {
                    purchase.outcome = "CHALLENGE_REQUIRED";
                } else {
                    complete(purchase);
                }
            }
            String status = decline != null ? "DECLINED" : challenge != null ? "PENDING" : "APPROVED";
            JSONArray details = new JSONArray();
            for (int i = 0; i < payers.size(); i++) {
                JSONObject reference = paymentReference(purchase, i, status);
                details.put(new JSONObject()
                        .put("money", reference.get("money"))
                        .put("code", reference.opt("code"))
                        .put("label", reference.get("label"))
                        .put("reference", reference.get("reference"))
                        .put("description", reference.get("reference"))
                        .put("stateCode", status)
                        .put("state", i == 0 ? challenge : null));
            }
            purchase.reply = new JSONObject()
                    .put("outcome", purchase.outcome)
                    .put("purchaseId", purchase.id)
                    .put("requestReference", purchase.requestReference)
                    .put("transactions", details);
            if (decline != null) {
                purchase.reply.put("error", decline);
            }
            backend.purchases.put(purchase.id, purchase);
            return Response.ok(purchase.reply);
        } catch (Rejected e) {
            return e.response;
        }
    }

    private Response completeChallenge(Request request) throws JSONException {
        Purchase purchase = backend.purchases.get(request.param(0));
        if (purchase == null) {
            return Response.text(404, "unknown purchase " + request.param(0));
        }
        if (!"CHALLENGE_REQUIRED".equals(purchase.outcome)) {
            return Response.text(409, "the purchase is not waiting on a challenge");
        }
        complete(purchase);
        purchase.reply.put("outcome", purchase.outcome);
        JSONArray details = purchase.reply.getJSONArray("transactions");
        for (int i = 0; i < details.length(); i++) {
            details.getJSONObject(i).put("stateCode", "APPROVED").remove("state");
        }
        return new Response(200, "<!DOCTYPE html><html><body>Authentication complete.</body></html>", "text/html");
    }

    private Response storedValuePurchase(Request request) throws JSONException {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        if (claims == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        if (!claims.has("accountId")) {
            return Response.text(403, "stored value needs a signed-in account");
        }
        String accountId = claims.getString("accountId");
        boolean passes = "v2".equals(request.param(0));
        JSONObject body = request.json();
        JSONObject sva = passes ? body.optJSONObject("svaPaymentRequest") : body;
        if (sva == null) {
            return Response.text(400, "a pass purchase takes {\"svaPaymentRequest\": {...}, \"order\": {...}}");
        }
        if (!accountId.equals(sva.optString("svaId"))) {
            return Response.text(403, "the svaId is not the token's account");
        }
        String reason = passes ? "PASS_PURCHASE" : "TICKET_PURCHASE";
        if (!reason.equals(sva.optString("reason"))) {
            return Response.text(400, "the reason must be " + reason);
        }
        try {
            List<Line> lines = passes ? passLines(body.optJSONObject("order"), accountId) : ticketLines(body.optJSONObject("productItems"));
            int total = checkAmount(sva.optJSONObject("price"), lines);
            int balance = backend.storedValueBalances.getOrDefault(accountId, 0);
            if (balance < total) {
                return Response.json(409, new JSONObject()
                        .put("errorCode", "SVA_INSUFFICIENT_FUNDS")
                        .put("message", "The balance " + balance + " is short of " + total));
            }
            backend.storedValueBalances.put(accountId, balance - total);
            Purchase purchase = new Purchase(accountId, null, lines, new ArrayList<>(),
                    passes ? token(accountId, body.optJSONObject("order")) : null);
            complete(purchase);
            backend.purchases.put(purchase.id, purchase);
            return Response.ok(new JSONObject().put("svaPurchaseId", purchase.id));
        } catch (Rejected e) {
            return e.response;
        }
    }

    /** The owner's earlier purchase with the request reference, or null. */
    private Purchase earlier(String owner, String requestReference) {
        for (Purchase purchase : backend.purchases.values()) {
            if (requestReference != null && requestReference.equals(purchase.requestReference)
                    && owner.equals(purchase.ownerId)) {
                return purchase;
            }
        }
        return null;
    }

    /** Pays a purchase: saves the cards asked to be saved, issues its tickets or puts its passes on the token. */
    private void complete(Purchase purchase) throws JSONException {
        for (Payer payer : purchase.payers) {
            if (payer.cardToSave != null) {
                backend.savedCards.computeIfAbsent(purchase.ownerId, owner -> new ArrayList<>())
                        .add(CardRoutes.Card.fromCardInput(payer.cardToSave));
            }
        }
        long now = System.currentTimeMillis();
        if (purchase.passToken == null) {
            for (Line line : purchase.lines) {
                String fareType = line.product.optString("fareType");
                int maxActivations = "RETURN".equals(fareType) ? 2 : 1;
                int minutes = "PERIOD".equals(fareType) ? 24 * 60 : "FLAT_FARE".equals(fareType) ? 120 : 90;
                for (int i = 0; i < line.quantity; i++) {
                    WalletRoutes.Ticket ticket = WalletRoutes.issueTicket(backend, purchase.ownerId,
                            line.product.getString("name"), line.product.getInt("price"), backend.orderCurrencyCode,
                            now, now + 24 * 60 * 60 * 1000L, maxActivations, minutes);
                    ticket.product = line.product;
                    purchase.tickets.add(ticket);
                }
            }
        } else {
            for (Line line : purchase.lines) {
                String name = line.product.getString("name");
                EntitlementRoutes.Restriction pass = new EntitlementRoutes.Restriction(line.product.getInt("productId"),
                        line.product.optString("externalProductReference", name), name, "", 0, false, false);
                for (int i = 0; i < line.quantity; i++) {
                    purchase.passToken.passes.add(new EntitlementRoutes.Entitlement(backend.nextEntitlementId++,
                            pass, null, now, null));
                }
            }
        }
        purchase.outcome = "SUCCESS";
    }

    /** A payment's reference as C lists it: the payment's amount, approval code, card label and merchant reference. */
    private JSONObject paymentReference(Purchase purchase, int i, String status) throws JSONException {
        Payer payer = purchase.payers.get(i);
        return new JSONObject()
                .put("money", OrderRoutes.money(backend, payer.amount))
                .put("code", "APPROVED".equals(status) ? purchase.id.substring(4, 10).toUpperCase() : null)
                .put("label", payer.label)
                .put("reference", purchase.id + "-" + (i + 1))
                .put("status", status);
    }

    /** The lines of a ticket order's JourneyProduct ("orderItems"). */
    private List<Line> ticketLines(JSONObject products) throws JSONException, Rejected {
        JSONArray items = products == null ? null : products.optJSONArray("orderItems");
        if (items == null || items.length() == 0) {
            throw new Rejected(400, "a ticket purchase takes products with orderItems");
        }
        Map<Integer, Line> lines = new LinkedHashMap<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            int quantity = item.optInt("quantity", 0);
            if (quantity < 1) {
                throw new Rejected(400, "a quantity must be at least 1");
            }
            line(lines, item.optInt("productId", -1)).quantity += quantity;
        }
        return checkQuantities(lines);
    }

    /** The lines of a pass order ("tokenId", "passes"), whose token must be one of the owner's account's. */
    private List<Line> passLines(JSONObject order, String owner) throws JSONException, Rejected {
        JSONArray passes = order == null ? null : order.optJSONArray("passes");
        if (passes == null || passes.length() == 0) {
            throw new Rejected(400, "a pass purchase takes an order with passes");
        }
        if (token(owner, order) == null) {
            throw new Rejected(403, "the token is not a token of the owner's account");
        }
        Map<Integer, Line> lines = new LinkedHashMap<>();
        for (int i = 0; i < passes.length(); i++) {
            int productId;
            try {
                productId = Integer.parseInt(passes.getJSONObject(i).optString("productRef"));
            } catch (NumberFormatException e) {
                throw new Rejected(400, "a productRef must be a product id");
            }
            line(lines, productId).quantity++;
        }
        return checkQuantities(lines);
    }

    /** The owner's account token that the pass order names ("tokenId"), or null. */
    private TokenRoutes.Token token(String owner, JSONObject order) {
        for (TokenRoutes.Token token : backend.accountTokens.getOrDefault(owner, new ArrayList<>())) {
            if (token.id.equals(order.optString("tokenId"))) {
                return token;
            }
        }
        return null;
    }

    /** The line of the product, added when new; the product must be one the backend sells with a price. */
    private Line line(Map<Integer, Line> lines, int productId) throws JSONException, Rejected {
        Line line = lines.get(productId);
        if (line == null) {
            JSONObject product = OrderRoutes.product(backend, productId);
            if (product == null || product.isNull("price")) {
                throw new Rejected(400, "product " + productId + " is not sold");
            }
            line = new Line(product);
            lines.put(productId, line);
        }
        return line;
    }

    private static List<Line> checkQuantities(Map<Integer, Line> lines) throws Rejected {
        for (Line line : lines.values()) {
            if (line.product.has("maxQuantity") && line.quantity > line.product.optInt("maxQuantity")) {
                throw new Rejected(400, "more than " + line.product.optInt("maxQuantity") + " of "
                        + line.product.optString("name"));
            }
        }
        return new ArrayList<>(lines.values());
    }

    /** The order's total (prices times quantities, plus the largest fee), which the amount M must be. */
    private int checkAmount(JSONObject amount, List<Line> lines) throws JSONException, Rejected {
        int total = 0;
        int fee = 0;
        for (Line line : lines) {
            total += line.product.getInt("price") * line.quantity;
            if (line.product.has("transactionFeeId")) {
                fee = Math.max(fee, backend.transactionFees.getOrDefault(line.product.getInt("transactionFeeId"), 0));
            }
        }
        total += fee;
        if (amount == null || amount.optInt("amount", -1) != total
                || !backend.orderCurrencyCode.equals(amount.optString("currencyCode"))) {
            throw new Rejected(400, "the amount is not the order's total " + total + " " + backend.orderCurrencyCode);
        }
        return total;
    }

    /** The payments, one or two (a split payment, each at least the minimum split amount), adding up to the total. */
    private List<Payer> payers(JSONArray payments, int total, String owner, boolean canSave)
            throws JSONException, Rejected {
        if (payments == null || payments.length() < 1 || payments.length() > 2) {
            throw new Rejected(400, "a purchase takes one payment, or two for a split payment");
        }
        List<Payer> payers = new ArrayList<>();
        int sum = 0;
        for (int i = 0; i < payments.length(); i++) {
            Payer payer = payer(backend, payments.getJSONObject(i), owner, canSave);
            if (payments.length() == 2 && payer.amount < OrderRoutes.MINIMUM_SPLIT_AMOUNT) {
                throw new Rejected(400, "each payment of a split payment must be at least "
                        + OrderRoutes.MINIMUM_SPLIT_AMOUNT);
            }
            sum += payer.amount;
            payers.add(payer);
        }
        if (sum != total) {
            throw new Rejected(400, "the payments do not add up to the total " + total);
        }
        return payers;
    }

    /** One payment P: a new card, a saved card of the owner, or a Google Pay token, with the test card rules. */
    static Payer payer(Backend backend, JSONObject payment, String owner, boolean canSave) throws Rejected {
        Payer payer = new Payer();
        payer.amount = payment.optInt("amount", -1);
        if (payer.amount < 0) {
            throw new Rejected(400, "a payment takes an amount");
        }
        JSONObject options = payment.optJSONObject("auth3dsOptions");
        payer.versions = options == null ? null : options.optJSONArray("supported3dsVersions");
        JSONObject card = payment.optJSONObject("card");
        JSONObject savedCard = payment.optJSONObject("savedCard");
        if (card != null) {
            String number = card.optString("cardNumber");
            payer.number = number;
            payer.label = cardType(number) + " ending " + number.substring(Math.max(0, number.length() - 4));
            if (!number.matches("\\d{12,19}") || !luhn(number)) {
                payer.decline = "INVALID_CARD_NUMBER";
            } else if (expired(card.optString("expiryDate"))) {
                payer.decline = "EXPIRED_CARD";
            } else if (!card.optString("securityCode").matches("\\d{3,4}")) {
                payer.decline = "CVV_FAIL";
            } else {
                payer.decline = declineByNumber(number);
            }
            if (canSave && card.optBoolean("shouldSave")) {
                payer.cardToSave = card;
            }
            return payer;
        }
        if (savedCard == null) {
            throw new Rejected(400, "a payment takes a card or a savedCard");
        }
        String token = savedCard.optString("token");
        for (CardRoutes.Card saved : backend.savedCards.getOrDefault(owner, new ArrayList<>())) {
            if (saved.savedToken.equals(token)) {
                payer.saved = saved;
                payer.number = saved.firstSix + saved.lastFour;
                payer.label = saved.cardType + " ending " + saved.lastFour;
                String code = savedCard.optString("securityCode");
                payer.decline = saved.expiryDate != null && expired(saved.expiryDate) ? "EXPIRED_CARD"
                        : !code.isEmpty() && !code.matches("\\d{3,4}") ? "CVV_FAIL" : declineByNumber(payer.number);
                return payer;
            }
        }
        JSONObject googlePay;
        try {
            googlePay = token.startsWith("{") ? new JSONObject(token) : null;
        } catch (JSONException e) {
            googlePay = null;
        }
        if (googlePay == null || !googlePay.has("token")) {
            throw new Rejected(404, "CARD_NOT_FOUND", "no saved card " + token);
        }
        payer.number = googlePay.optString("token");
        payer.label = googlePay.optString("network", "CARD") + " (Google Pay)";
        payer.decline = payer.number.isEmpty() ? "DECLINED" : declineByNumber(payer.number);
        return payer;
    }

    /** The first payment's decline code, or null when all are approved. */
    private static String decline(List<Payer> payers) {
        for (Payer payer : payers) {
            if (payer.decline != null) {
                return payer.decline;
            }
        }
        return null;
    }

    private static String declineByNumber(String number) {
        if (number.endsWith("0002")) {
            return "DECLINED";
        }
        if (number.endsWith("0036")) {
            return "AVS_FAIL";
        }
        if (number.endsWith("0101")) {
            return "CVV_FAIL";
        }
        if (number.endsWith("0069")) {
            return "EXPIRED_CARD";
        }
        return null;
    }

    /**
     * The 3DS challenge (B's "state") the payment's card asks for, or null for a frictionless one: 3063 asks for 3DS1,
     * 3220 for 3DS2 when the SDK supports a "2." version. The challenge's urls post to {@code challengePath}{id} on
     * this server ({@link #CHALLENGE_PATH}{purchaseId} for a purchase).
     */
    static JSONObject challenge(Request request, String challengePath, String id, Payer payer) throws JSONException {
        String number = payer.number;
        if (!number.endsWith("3063") && !number.endsWith("3220")) {
            return null;
        }
        boolean version2 = false;
        for (int i = 0; payer.versions != null && i < payer.versions.length(); i++) {
            version2 |= payer.versions.optString(i).startsWith("2.");
        }
        String url = "http://" + request.header("Host") + challengePath + id;
        String script = Base64.getEncoder().encodeToString(new JSONObject()
                .put("purchaseId", id).put("amount", payer.amount).toString()
                .getBytes(StandardCharsets.UTF_8));
        if (number.endsWith("3220") && version2) {
            return new JSONObject().put("authenticationChallenge", new JSONObject()
                    .put("returnUrl", url)
                    .put("authenticationScript", script)
                    .put("signature", Integer.toHexString(script.hashCode())));
        }
        return new JSONObject().put("challengeV1", new JSONObject()
                .put("md", id)
                .put("paReq", script)
                .put("termUrl", url)
                .put("url", url)
                .put("version", "1.0.2"));
    }

    /** Whether an "MMYY" expiry date's month is past; 400 for another format. */
    private static boolean expired(String expiryDate) throws Rejected {
        if (expiryDate == null || !expiryDate.matches("(0[1-9]|1[0-2])\\d\\d")) {
            throw new Rejected(400, "expiryDate must be MMYY");
        }
        YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(expiryDate.substring(2)),
                Integer.parseInt(expiryDate.substring(0, 2)));
        return expiry.isBefore(YearMonth.now(ZoneOffset.UTC));
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static String cardType(String number) {
        return number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD"
                : number.startsWith("3") ? "AMEX" : "OTHER";
    }
}
