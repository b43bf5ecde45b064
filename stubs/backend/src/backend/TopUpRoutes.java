package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import backend.PurchaseRoutes.Payer;
import backend.PurchaseRoutes.Rejected;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the stored value routes: the eta API's balance (network.CardApi.getSvaBalance, read by
 * FetchTopUpInfoJob), the payment gateway's top-up routes (ApiEndpoint TOP_UP_INFO, REQUEST_CARD, REQUEST_REFUND,
 * CHECK_PAYMENT and SUBMIT_PAYMENT, called by GetTopUpInfoInternalJob and TopUpApiClient) and the InComm cash
 * provider (TopUpJsonClient, PurchaseTopUpJob). The balance route takes {@code Authorization: Bearer <eta edge
 * token>}, the gateway routes an mpg one (else 401); both need a signed-in account, the {userId} or "svaId" must be
 * the token's account id (else 403). Each account's balance is {@link Backend#storedValueBalances} (minor units of
 * {@link Backend#orderCurrencyCode}, none is 0), the one PurchaseRoutes' stored value purchase draws from; a top-up
 * raises it. The ledger position names the balance's state ("LP-{top-ups}-{balance}", so a purchase moves it too); a
 * top-up must send the one it read, else 409 {@code {"errorCode": "SVA_ALTERED"}}.
 * <ul>
 * <li>{@code GET /edge/eta/v1/rider/{brandId}/sva/{userId}/balance} → S;</li>
 * <li>{@code GET /edge/mpg/api/v1/{brandId}/users/{userId}/sva/topUpInfo} → {@code {"items": [NEW_CARDS,
 * TOKENIZED_CARDS (as CardRoutes lists them), GOOGLE_PAY, CASH], "topupInfo": S}}; CASH's "entries" hold the INCOMM
 * option {@code {"id", "name": "INCOMM", "label", "type": "INCOMM", "url": this server's InComm route, "price":
 * least cash amount, "fee": largest cash amount}};</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/sva/topUps} {@code {"amount": M, "payments": [P], "reason": "TOPUP" |
 * "AUTOLOAD", "requestReference", "ledgerPosition", "svaId", "userIdentity": {"appId", "accountId"}}} → {@code
 * {"error"?, "outcome": "SUCCESS"|"DECLINED", "purchaseId", "paymentReferences": [{"money": M, "code", "label",
 * "reference", "status"}], "balance": the new balance, "currencyCode"}};</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/sva/topUps3ds} {@code {"auth3dsRequest": {"transactions": [P],
 * "amount": M, "userIdentity", "requestReference"}, "topUpRequest": {"ledgerPosition", "reason",
 * "transactionMetadata": {"mitSetupPayment"}, "svaId"}}} → R, outcome SUCCESS, DECLINED or ACTION_REQUIRED;</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/sva/autoloadCards} (verifies an autoload's card, no 3DS) {@code
 * {"amount": M (0), "transaction": P, "requestReference", "rider": {"riderIdentity": {"appId", "accountId"},
 * "email"}, "reason": "VERIFY"}} → {@code {"code"?: decline code, "lastFourDigits", "brand", "cards": [{"cardId":
 * the saved card's savedToken}]}}; a new card is saved to the account's {@link Backend#savedCards};</li>
 * <li>{@code POST /edge/mpg/api/v1/{brandId}/sva/autoloadCards3ds} (the same with 3DS) → R, as the 3DS top-up;</li>
 * <li>{@code POST /incomm/v1/{brandId}/barcodes} (the INCOMM option's url; the body names the account) {@code
 * {"brandId", "requestId", "userIdentity": {"appId", "accountId"}, "token", "providerId", "amounts":
 * {"currencyCode", "lowerLimit", "upperLimit"}, "sessionToken"}} → {@code {"barcode", "expirationDate": epoch seconds}},
 * a new barcode each time, valid {@link #BARCODE_DAYS} days;</li>
 * <li>{@code POST /stand-in/topUp3ds/{purchaseId}} (the challenge's url, as the card holder's browser would post
 * it): completes a top-up or card check waiting on its challenge (raises the balance, saves a new card) and answers
 * an HTML page; 404 unknown, 409 not waiting.</li>
 * </ul>
 * S = {@code {"pots": {"primary": {"amount": balance, "currencyCode", "topupRestrictions": {"min", "max"}}},
 * "ledgerPosition", "healthStatus": "HEALTHY", "status": "ACTIVE"}} (min and max are {@link Backend#topUpMinimum}
 * and {@link Backend#topUpMaximum}, which an amount must lie within, else 400 {@code {"errorCode":
 * "INVALID_TOP_UP_AMOUNT"}}); R = {@code {"error"?, "outcome", "purchaseId", "requestReference", "transactions":
 * [{"money", "code", "label", "reference", "description": merchant reference, "stateCode", "state"?: challenge}]}};
 * P and the challenges are PurchaseRoutes'; M = {@code {"amount", "currencyCode"}}. Cards follow PurchaseRoutes'
 * test card rules, read by its {@code payer} and {@code challenge} (Luhn, expiry, security code, the numbers ending
 * 0002, 0036, 0101, 0069 decline; 3063 and 3220 ask for a challenge on the 3DS routes). A request repeating an
 * earlier requestReference of the account gets the earlier reply. The other refusals of the edge and InComm routes
 * are 4xx with {@code {"errorCode", "message"}}.
 */
public final class TopUpRoutes {

    static final String BALANCE_PATH = "/edge/eta/v1/rider/([^/]+)/sva/([^/]+)/balance";
    static final String TOP_UP_INFO_PATH = "/edge/mpg/api/v1/([^/]+)/users/([^/]+)/sva/topUpInfo";
    static final String TOP_UP_PATH = "/edge/mpg/api/v1/([^/]+)/sva/topUps";
    static final String TOP_UP_3DS_PATH = "/edge/mpg/api/v1/([^/]+)/sva/topUps3ds";
    static final String CARD_CHECK_PATH = "/edge/mpg/api/v1/([^/]+)/sva/autoloadCards";
    static final String CARD_CHECK_3DS_PATH = "/edge/mpg/api/v1/([^/]+)/sva/autoloadCards3ds";
    /** The InComm route, with the brand id as "%s"; its url goes out in the top-up info's INCOMM option. */
    static final String INCOMM_PATH = "/incomm/v1/%s/barcodes";
    static final String CHALLENGE_PATH = "/stand-in/topUp3ds/";

    /** How long an InComm barcode can be paid. */
    static final int BARCODE_DAYS = 7;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A top-up or card check the backend took: paid, declined or waiting on its 3DS challenge. */
    public static final class TopUp {
        public final String id = "TOP-" + UUID.randomUUID();
        public final String accountId;
        public final String requestReference;
        public final int amount;
        /** SUCCESS, DECLINED or ACTION_REQUIRED. */
        public String outcome;
        final Payer payer;
        /** The reply, answered again to a repeated request reference. */
        JSONObject reply;

        TopUp(String accountId, String requestReference, int amount, Payer payer) {
            this.accountId = accountId;
            this.requestReference = requestReference;
            this.amount = amount;
            this.payer = payer;
        }
    }

    private final Backend backend;

    TopUpRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("GET", BALANCE_PATH, this::balance)
                .route("GET", TOP_UP_INFO_PATH, this::topUpInfo)
                .route("POST", TOP_UP_PATH, this::topUp)
                .route("POST", TOP_UP_3DS_PATH, this::topUp3ds)
                .route("POST", CARD_CHECK_PATH, this::cardCheck)
                .route("POST", CARD_CHECK_3DS_PATH, this::cardCheck3ds)
                .route("POST", String.format(INCOMM_PATH, "([^/]+)"), this::barcode)
                .route("POST", CHALLENGE_PATH + "([^/]+)", this::completeChallenge);
    }

    static Response error(int status, String errorCode, String message) throws JSONException {
        return Response.json(status, new JSONObject().put("errorCode", errorCode).put("message", message));
    }

    /** The account id of the request's edge token of the type, checked against {@code userId} when given. */
    private String account(Request request, String type, String userId) throws Rejected {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, type);
        if (claims == null) {
            throw new Rejected(401, "UNAUTHORIZED", "missing, unknown or expired " + type + " token");
        }
        String accountId = claims.optString("accountId", null);
        if (accountId == null) {
            throw new Rejected(403, "FORBIDDEN", "stored value needs a signed-in account");
        }
        if (userId != null && !accountId.equals(userId)) {
            throw new Rejected(403, "FORBIDDEN", userId + " is not the token's account");
        }
        return accountId;
    }

    private int balanceOf(String accountId) {
        return backend.storedValueBalances.getOrDefault(accountId, 0);
    }

    private String ledgerPosition(String accountId) {
        return "LP-" + backend.storedValueTopUps.getOrDefault(accountId, 0) + "-" + balanceOf(accountId);
    }

    /** S: the account's balance, ledger position and the top-up limits. */
    private JSONObject potsInfo(String accountId) throws JSONException {
        JSONObject primary = OrderRoutes.money(backend, balanceOf(accountId)).put("topupRestrictions",
                new JSONObject().put("min", backend.topUpMinimum).put("max", backend.topUpMaximum));
        return new JSONObject()
                .put("pots", new JSONObject().put("primary", primary))
                .put("ledgerPosition", ledgerPosition(accountId))
                .put("healthStatus", "HEALTHY")
                .put("status", "ACTIVE");
    }

    private Response balance(Request request) throws JSONException {
        try {
            return Response.ok(potsInfo(account(request, "eta", request.param(1))));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response topUpInfo(Request request) throws JSONException {
        try {
            String accountId = account(request, "mpg", request.param(1));
            String url = "http://" + request.header("Host") + String.format(INCOMM_PATH, request.param(0));
            JSONObject incomm = new JSONObject()
                    .put("id", "INCOMM")
                    .put("name", "INCOMM")
                    .put("label", "Pay with cash at a store")
                    .put("type", "INCOMM")
                    .put("url", url)
                    .put("price", backend.topUpMinimum)
                    .put("fee", backend.topUpMaximum);
            JSONArray items = new JSONArray()
                    .put(CardRoutes.newCards(true))
                    .put(CardRoutes.tokenizedCards(backend, accountId))
                    .put(new JSONObject()
                            .put("code", "GOOGLE_PAY")
                            .put("url", "standin")
                            .put("token", request.param(0) + "-gateway")
                            .put("extras", new JSONArray().put("VISA").put("MASTERCARD"))
                            .put("ids", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS")))
                    .put(new JSONObject().put("code", "CASH").put("entries", new JSONArray().put(incomm)));
            return Response.ok(new JSONObject().put("items", items).put("topupInfo", potsInfo(accountId)));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response topUp(Request request) throws JSONException {
        try {
            String accountId = account(request, "mpg", null);
            JSONObject body = request.json();
            TopUp topUp = topUpOf(accountId, body, body, "payments");
            if (topUp.reply != null) {
                return Response.ok(topUp.reply);
            }
            String status = settle(topUp, null);
            return Response.ok(keep(topUp, new JSONObject()
                    .put("outcome", topUp.outcome)
                    .put("purchaseId", topUp.id)
                    .put("paymentReferences", new JSONArray().put(payment(topUp, status).put("status", status)))
                    .put("balance", balanceOf(accountId))
                    .put("currencyCode", backend.orderCurrencyCode)
                    .put("error", topUp.payer.decline)));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response topUp3ds(Request request) throws JSONException {
        try {
            String accountId = account(request, "mpg", null);
            JSONObject body = request.json();
            JSONObject auth = body.optJSONObject("auth3dsRequest");
            JSONObject sva = body.optJSONObject("topUpRequest");
            if (auth == null || sva == null) {
                throw new Rejected(400, "BAD_REQUEST", "a 3DS top-up takes an auth3dsRequest and a topUpRequest");
            }
            TopUp topUp = topUpOf(accountId, auth, sva, "transactions");
            return Response.ok(topUp.reply != null ? topUp.reply : threeDs(request, topUp));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response cardCheck(Request request) throws JSONException {
        try {
            TopUp check = cardCheckOf(request);
            if (check.reply != null) {
                return Response.ok(check.reply);
            }
            Payer payer = check.payer;
            JSONObject reply = new JSONObject();
            if ("DECLINED".equals(settle(check, null))) {
                reply.put("code", payer.decline);
            } else {
                reply.put("lastFourDigits", payer.number.substring(Math.max(0, payer.number.length() - 4)))
                        .put("brand", PurchaseRoutes.cardType(payer.number))
                        .put("cards", new JSONArray().put(new JSONObject()
                                .put("cardId", payer.saved == null ? null : payer.saved.savedToken)));
            }
            return Response.ok(keep(check, reply));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response cardCheck3ds(Request request) throws JSONException {
        try {
            TopUp check = cardCheckOf(request);
            return Response.ok(check.reply != null ? check.reply : threeDs(request, check));
        } catch (Rejected e) {
            return e.error();
        }
    }

    /**
     * The top-up the request asks for (its reply set when it repeats an earlier one), not yet charged: {@code auth}
     * holds the requestReference, the amount M and the payments under {@code paymentsKey}, {@code sva} the stored
     * value fields.
     */
    private TopUp topUpOf(String accountId, JSONObject auth, JSONObject sva, String paymentsKey) throws Rejected {
        TopUp earlier = earlier(accountId, auth.optString("requestReference", null));
        if (earlier != null) {
            return earlier;
        }
        int amount = checkTopUp(accountId, auth.optJSONObject("amount"), sva);
        Payer payer = payer(auth.optJSONArray(paymentsKey), amount, accountId);
        return new TopUp(accountId, auth.optString("requestReference", null), amount, payer);
    }

    /** The card check the request asks for (its reply set when it repeats an earlier one), not yet charged. */
    private TopUp cardCheckOf(Request request) throws JSONException, Rejected {
        String accountId = account(request, "mpg", null);
        JSONObject body = request.json();
        JSONObject rider = body.optJSONObject("rider");
        JSONObject identity = rider == null ? null : rider.optJSONObject("riderIdentity");
        if (identity != null && !identity.isNull("accountId") && !accountId.equals(identity.optString("accountId"))) {
            throw new Rejected(403, "FORBIDDEN", "the rider is not the token's account");
        }
        if (!"VERIFY".equals(body.optString("reason"))) {
            throw new Rejected(400, "BAD_REQUEST", "a card check's reason is VERIFY");
        }
        JSONObject amount = body.optJSONObject("amount");
        if (amount == null || amount.optInt("amount", -1) != 0) {
            throw new Rejected(400, "BAD_REQUEST", "a card check's amount is 0");
        }
        TopUp earlier = earlier(accountId, body.optString("requestReference", null));
        if (earlier != null) {
            return earlier;
        }
        JSONObject payment = body.optJSONObject("transaction");
        Payer payer = payer(payment == null ? null : new JSONArray().put(payment), 0, accountId);
        if (payer.saved == null) {
            // A card check saves the new card it verifies, so the autoload can charge it later.
            payer.cardToSave = payment.optJSONObject("card");
        }
        return new TopUp(accountId, body.optString("requestReference", null), 0, payer);
    }

    /** R for a 3DS top-up or card check: declined, completed, or waiting on the card's challenge. */
    private JSONObject threeDs(Request request, TopUp topUp) throws JSONException {
        JSONObject challenge = topUp.payer.decline != null ? null
                : PurchaseRoutes.challenge(request, CHALLENGE_PATH, topUp.id, topUp.payer);
        String status = settle(topUp, challenge);
        return keep(topUp, new JSONObject()
                .put("outcome", topUp.outcome)
                .put("purchaseId", topUp.id)
                .put("requestReference", topUp.requestReference)
                .put("transactions", new JSONArray().put(payment(topUp, status)
                        .put("description", topUp.id + "-1")
                        .put("stateCode", status)
                        .put("state", challenge)))
                .put("error", topUp.payer.decline));
    }

    private Response completeChallenge(Request request) throws JSONException {
        TopUp topUp = backend.topUps.get(request.param(0));
        if (topUp == null) {
            return Response.text(404, "unknown top-up " + request.param(0));
        }
        if (!"ACTION_REQUIRED".equals(topUp.outcome)) {
            return Response.text(409, "the top-up is not waiting on a challenge");
        }
        complete(topUp);
        topUp.reply.put("outcome", topUp.outcome);
        JSONObject detail = topUp.reply.getJSONArray("transactions").getJSONObject(0);
        detail.put("stateCode", "APPROVED").put("code", approvalCode(topUp, "APPROVED")).remove("state");
        return new Response(200, "<!DOCTYPE html><html><body>Authentication complete.</body></html>", "text/html");
    }

    private Response barcode(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject identity = body.optJSONObject("userIdentity");
        String accountId = identity == null ? null : identity.optString("accountId", null);
        if (accountId == null || accountId.isEmpty()) {
            return error(403, "FORBIDDEN", "a barcode needs the userIdentity of a signed-in account");
        }
        JSONObject amounts = body.optJSONObject("amounts");
        if (amounts == null || !backend.orderCurrencyCode.equals(amounts.optString("currencyCode"))) {
            return error(400, "BAD_REQUEST", "amounts must be in " + backend.orderCurrencyCode);
        }
        int lower = amounts.optInt("lowerLimit", -1);
        int upper = amounts.optInt("upperLimit", -1);
        if (lower < backend.topUpMinimum || upper > backend.topUpMaximum || lower > upper) {
            return error(400, "INVALID_TOP_UP_AMOUNT", "the limits must lie within " + backend.topUpMinimum + ".."
                    + backend.topUpMaximum);
        }
        String code;
        do {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                digits.append(RANDOM.nextInt(10));
            }
            code = digits.toString();
        } while (backend.incommBarcodes.contains(code));
        backend.incommBarcodes.add(code);
        long expirationDate = System.currentTimeMillis() + BARCODE_DAYS * 24 * 60 * 60 * 1000L;
        return Response.ok(new JSONObject().put("barcode", code).put("expirationDate", expirationDate / 1000));
    }

    /**
     * Checks a top-up's stored value fields (svaId, reason, ledgerPosition) and amount M; answers the amount.
     */
    private int checkTopUp(String accountId, JSONObject amount, JSONObject sva) throws Rejected {
        if (!accountId.equals(sva.optString("svaId"))) {
            throw new Rejected(403, "FORBIDDEN", "the svaId is not the token's account");
        }
        String reason = sva.optString("reason");
        if (!"TOPUP".equals(reason) && !"AUTOLOAD".equals(reason)) {
            throw new Rejected(400, "BAD_REQUEST", "the reason must be TOPUP or AUTOLOAD");
        }
        if (amount == null || !backend.orderCurrencyCode.equals(amount.optString("currencyCode"))) {
            throw new Rejected(400, "BAD_REQUEST", "the amount must be in " + backend.orderCurrencyCode);
        }
        int value = amount.optInt("amount", -1);
        if (value < backend.topUpMinimum || value > backend.topUpMaximum) {
            throw new Rejected(400, "INVALID_TOP_UP_AMOUNT", "a top-up must lie within " + backend.topUpMinimum
                    + ".." + backend.topUpMaximum);
        }
        if (!ledgerPosition(accountId).equals(sva.optString("ledgerPosition"))) {
            throw new Rejected(409, "SVA_ALTERED", "the balance changed since ledger position "
                    + sva.optString("ledgerPosition", null));
        }
        return value;
    }

    /** The account's earlier top-up or card check with the request reference, or null. */
    private TopUp earlier(String accountId, String requestReference) {
        for (TopUp topUp : backend.topUps.values()) {
            if (requestReference != null && requestReference.equals(topUp.requestReference)
                    && accountId.equals(topUp.accountId)) {
                return topUp;
            }
        }
        return null;
    }

    /**
     * Settles a top-up or card check: declined by its card, waiting on the challenge when there is one, else paid.
     * Answers its payment's status: DECLINED, PENDING or APPROVED.
     */
    private String settle(TopUp topUp, JSONObject challenge) {
        if (topUp.payer.decline != null) {
            topUp.outcome = "DECLINED";
            return "DECLINED";
        }
        if (challenge != null) {
            topUp.outcome = "ACTION_REQUIRED";
            return "PENDING";
        }
        complete(topUp);
        return "APPROVED";
    }

    /** Pays a top-up or card check: raises the balance by its amount, saves the card asked to be saved. */
    private void complete(TopUp topUp) {
        if (topUp.payer.cardToSave != null) {
            topUp.payer.saved = CardRoutes.Card.fromCardInput(topUp.payer.cardToSave);
            backend.savedCards.computeIfAbsent(topUp.accountId, owner -> new ArrayList<>()).add(topUp.payer.saved);
        }
        if (topUp.amount > 0) {
            backend.storedValueBalances.put(topUp.accountId, balanceOf(topUp.accountId) + topUp.amount);
            backend.storedValueTopUps.merge(topUp.accountId, 1, Integer::sum);
        }
        topUp.outcome = "SUCCESS";
    }

    /** Keeps a top-up or card check with its reply, which a repeated request reference gets again. */
    private JSONObject keep(TopUp topUp, JSONObject reply) {
        topUp.reply = reply;
        backend.topUps.put(topUp.id, topUp);
        return reply;
    }

    /** The one payment P of the amount: a new card, a saved card of the account, or a Google Pay token. */
    private Payer payer(JSONArray payments, int amount, String accountId) throws Rejected {
        if (payments == null || payments.length() != 1 || payments.optJSONObject(0) == null) {
            throw new Rejected(400, "BAD_REQUEST", "a top-up takes one payment");
        }
        JSONObject payment = payments.optJSONObject(0);
        if (payment.optInt("amount", -1) != amount) {
            throw new Rejected(400, "BAD_REQUEST", "the payment's amount must be " + amount);
        }
        return PurchaseRoutes.payer(backend, payment, accountId, true);
    }

    /** The payment's entry in a reply: its money, approval code, card label and merchant reference. */
    private JSONObject payment(TopUp topUp, String status) throws JSONException {
        return new JSONObject()
                .put("money", OrderRoutes.money(backend, topUp.amount))
                .put("code", approvalCode(topUp, status))
                .put("label", topUp.payer.label)
                .put("reference", topUp.id + "-1");
    }

    /** The approval code of an approved payment, else null. */
    private static String approvalCode(TopUp topUp, String status) {
        return "APPROVED".equals(status) ? topUp.id.substring(4, 10).toUpperCase() : null;
    }
}
