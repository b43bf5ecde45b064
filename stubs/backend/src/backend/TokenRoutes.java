package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.security.SecureRandom;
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
 * Stands in for the eta API's account token routes, which the SDK's FetchAccountJob (getAccountTokensInfo),
 * TicketFetcher (enrolBarcodeToken), SyncPassesJob (syncBarcodeToken), EmvCardAssociator (associateSmartCard) and
 * AssociateTokenJob (updateTokenLabel) call through network.CardApi, under {@code /edge/eta/{version}/rider/{brandId}},
 * each with {@code Authorization: Bearer <eta edge token>} from the broker's token route. An unknown or expired token,
 * or one of another type, gets 401; a token whose account id is not the {acct} of the path (or that has none) 403.
 * The tokens live per account id in {@link Backend#accountTokens}:
 * <ul>
 * <li>{@code GET v1/account/{acct}/tokens}: A;</li>
 * <li>{@code POST v2/account/{acct}/barcode} {@code {"label"}}: enrols a barcode token and answers P;</li>
 * <li>{@code GET v1/account/{acct}/barcode[?issueVersion=N]}: 200 P when the account's barcode token was issued in
 * another version than N (or N is absent), 304 when it is version N, 204 when the account has no barcode token;</li>
 * <li>{@code PUT v3/account/{acct}/associatesmartcard} {@code {"inventoryControlNumber", "verificationCode",
 * "hierarchy", "label"}}: adds the smart card (one of {@link Backend#smartCards}) as a token and answers A;</li>
 * <li>{@code PUT v1/account/{acct}/token/{tokenId}/label} {@code {"label"}}: 204.</li>
 * </ul>
 * A = {@code {"accountId", "selectedToken"?: T, "tokens": [T...]}}, T = {@code {"id", "name", "label", "hierarchy"
 * (PRIMARY or SECONDARY), "type" (BARCODE or SMARTCARD), "status", "travelEligibility", "products": [E...] (the
 * account's entitlements as {@link EntitlementRoutes} lists them, then the passes bought for the token, see
 * PurchaseRoutes), "accounts": [], "metadata": {"name": ["value"...]}}},
 * P = {@code {"id", "barcode", "travelEligibility", "version"}}. The selected token is the account's primary token,
 * the only one that is ELIGIBLE to travel (the others are NOT_ELIGIBLE). A new token is primary when the account has
 * none. Rule breaks are 409 {@code {"errorCode"}} with the names the SDK maps, see {@link #enrol}, {@link #associate}
 * and {@link #label}.
 * <p>
 * By hand (README), a barcode token is changed the way the backend would with {@code POST
 * /stand-in/tokens/{acct}/barcode/reissue}
 * (a new payload and version, answers P) and {@code DELETE /stand-in/tokens/{acct}/barcode} (204); both give 404 for
 * an account without a barcode token.
 */
public final class TokenRoutes {

    static final String PREFIX = "/edge/eta/";
    static final String ACCOUNT = "/rider/[^/]+/account/([^/]+)/";

    static final String PRIMARY = "PRIMARY";
    static final String SECONDARY = "SECONDARY";
    static final String BARCODE = "BARCODE";
    static final String SMARTCARD = "SMARTCARD";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A token of an account. */
    public static final class Token {
        public final String id;
        public final String type;
        public final String hierarchy;
        public final String name;
        public String label;
        public String status = "ACTIVE";
        /** Barcode tokens: the payload and the version it was issued in. */
        public String barcode;
        public long version;
        /** Smart cards: the inventory control number. */
        public final String inventoryControlNumber;
        /** The account based passes bought for the token (PurchaseRoutes), as entitlements. */
        public final List<EntitlementRoutes.Entitlement> passes = new ArrayList<>();

        Token(String type, String hierarchy, String name, String label, String inventoryControlNumber) {
            this.id = UUID.randomUUID().toString();
            this.type = type;
            this.hierarchy = hierarchy;
            this.name = name;
            this.label = label;
            this.inventoryControlNumber = inventoryControlNumber;
        }
    }

    /** A smart card the backend knows: its verification code (null when it needs none) and the account it is on. */
    public static final class SmartCard {
        public final String inventoryControlNumber;
        public final String verificationCode;
        /** The card's association fails on the backend's side (SMARTCARD_ASSOCIATION_FAILED). */
        public final boolean failing;
        public String accountId;

        public SmartCard(String inventoryControlNumber, String verificationCode, boolean failing) {
            this.inventoryControlNumber = inventoryControlNumber;
            this.verificationCode = verificationCode;
            this.failing = failing;
        }
    }

    /** The smart cards Backend starts with: two with a verification code, one without, one whose association fails. */
    static Map<String, SmartCard> smartCards() {
        Map<String, SmartCard> cards = new LinkedHashMap<>();
        for (SmartCard card : new SmartCard[] {
                new SmartCard("1000000001", "1234", false),
                new SmartCard("1000000002", "5678", false),
                new SmartCard("1000000003", null, false),
                new SmartCard("1000000009", "0000", true)}) {
            cards.put(card.inventoryControlNumber, card);
        }
        return cards;
    }

    private final Backend backend;

    TokenRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("GET", PREFIX + "v1" + ACCOUNT + "tokens", this::tokens)
                .route("POST", PREFIX + "v2" + ACCOUNT + "barcode", this::enrol)
                .route("GET", PREFIX + "v1" + ACCOUNT + "barcode", this::sync)
                .route("PUT", PREFIX + "v3" + ACCOUNT + "associatesmartcard", this::associate)
                .route("PUT", PREFIX + "v1" + ACCOUNT + "token/([^/]+)/label", this::label)
                .route("POST", "/stand-in/tokens/([^/]+)/barcode/reissue", this::reissue)
                .route("DELETE", "/stand-in/tokens/([^/]+)/barcode", this::removeBarcode);
    }

    /**
     * The 401 or 403 answer to the request's eta edge token, or null when it is live and names the path's account.
     */
    private Response refused(Request request) {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "eta");
        if (claims == null) {
            return Response.text(401, "missing, unknown or expired eta token");
        }
        if (!request.param(0).equals(claims.optString("accountId", null))) {
            return Response.text(403, "the token is not for account " + request.param(0));
        }
        return null;
    }

    private List<Token> tokensOf(String accountId) {
        return backend.accountTokens.computeIfAbsent(accountId, id -> new ArrayList<>());
    }

    private static Token find(List<Token> tokens, String type, String hierarchy) {
        for (Token token : tokens) {
            if ((type == null || token.type.equals(type)) && (hierarchy == null || token.hierarchy.equals(hierarchy))) {
                return token;
            }
        }
        return null;
    }

    private static int count(List<Token> tokens, String hierarchy) {
        int n = 0;
        for (Token token : tokens) {
            if (token.hierarchy.equals(hierarchy)) {
                n++;
            }
        }
        return n;
    }

    private static boolean labelTaken(List<Token> tokens, String label, Token except) {
        for (Token token : tokens) {
            if (token != except && label.equalsIgnoreCase(token.label)) {
                return true;
            }
        }
        return false;
    }

    private static Response conflict(String errorCode) throws JSONException {
        return Response.json(409, new JSONObject().put("errorCode", errorCode));
    }

    private static String travelEligibility(Token token) {
        return PRIMARY.equals(token.hierarchy) ? "ELIGIBLE" : "NOT_ELIGIBLE";
    }

    private JSONObject tokenJson(String accountId, Token token) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray products = new JSONArray();
        for (EntitlementRoutes.Entitlement entitlement : backend.entitlements.getOrDefault(accountId, new ArrayList<>())) {
            products.put(entitlement.toJson(now));
        }
        for (EntitlementRoutes.Entitlement pass : token.passes) {
            products.put(pass.toJson(now));
        }
        JSONObject metadata = new JSONObject();
        if (token.inventoryControlNumber != null) {
            metadata.put("inventoryControlNumber", new JSONArray().put(token.inventoryControlNumber));
        }
        return new JSONObject()
                .put("id", token.id)
                .put("name", token.name)
                .put("label", token.label)
                .put("hierarchy", token.hierarchy)
                .put("type", token.type)
                .put("status", token.status)
                .put("travelEligibility", travelEligibility(token))
                .put("products", products)
                .put("accounts", new JSONArray())
                .put("metadata", metadata);
    }

    private JSONObject accountJson(String accountId) throws JSONException {
        List<Token> tokens = tokensOf(accountId);
        JSONArray list = new JSONArray();
        for (Token token : tokens) {
            list.put(tokenJson(accountId, token));
        }
        Token selected = find(tokens, null, PRIMARY);
        return new JSONObject()
                .put("accountId", accountId)
                .put("selectedToken", selected == null ? null : tokenJson(accountId, selected))
                .put("tokens", list);
    }

    private static JSONObject passJson(Token token) throws JSONException {
        return new JSONObject()
                .put("id", token.id)
                .put("barcode", token.barcode)
                .put("travelEligibility", travelEligibility(token))
                .put("version", token.version);
    }

    /** Gives the barcode token a new payload, in the next version. */
    private static void issue(Token token) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        token.barcode = Base64.getEncoder().encodeToString(bytes);
        token.version++;
    }

    private Response tokens(Request request) throws JSONException {
        Response refused = refused(request);
        return refused != null ? refused : Response.ok(accountJson(request.param(0)));
    }

    /**
     * 409: NO_BARCODE_SCHEME when {@link Backend#barcodeSchemeAvailable} is off, BARCODE_ALREADY_ENROLLED,
     * TOKEN_LABEL_REQUIRED, DUPLICATE_TOKEN_LABEL, and MAX_SECONDARY_TOKENS_LIMIT for a secondary barcode beyond
     * {@link Backend#maxSecondaryTokens}.
     */
    private Response enrol(Request request) throws JSONException {
        Response refused = refused(request);
        if (refused != null) {
            return refused;
        }
        List<Token> tokens = tokensOf(request.param(0));
        String label = request.json().optString("label", "").trim();
        if (!backend.barcodeSchemeAvailable) {
            return conflict("NO_BARCODE_SCHEME");
        }
        if (find(tokens, BARCODE, null) != null) {
            return conflict("BARCODE_ALREADY_ENROLLED");
        }
        if (label.isEmpty()) {
            return conflict("TOKEN_LABEL_REQUIRED");
        }
        if (labelTaken(tokens, label, null)) {
            return conflict("DUPLICATE_TOKEN_LABEL");
        }
        String hierarchy = find(tokens, null, PRIMARY) == null ? PRIMARY : SECONDARY;
        if (SECONDARY.equals(hierarchy) && count(tokens, SECONDARY) >= backend.maxSecondaryTokens) {
            return conflict("MAX_SECONDARY_TOKENS_LIMIT");
        }
        Token token = new Token(BARCODE, hierarchy, "Barcode", label, null);
        issue(token);
        tokens.add(token);
        return Response.ok(passJson(token));
    }

    private Response sync(Request request) throws JSONException {
        Response refused = refused(request);
        if (refused != null) {
            return refused;
        }
        Token token = find(tokensOf(request.param(0)), BARCODE, null);
        if (token == null) {
            return Response.text(204, "");
        }
        String issueVersion = request.query.get("issueVersion");
        if (issueVersion != null && issueVersion.equals(String.valueOf(token.version))) {
            return Response.text(304, "");
        }
        return Response.ok(passJson(token));
    }

    /**
     * 409 in this order: NO_TOKEN_FOR_ICN for a card the backend does not know, SMARTCARD_ALREADY_ASSOCIATED,
     * VERIFICATION_CODE_NEEDED, VERIFICATION_CODE_DOESNT_MATCH, TOKEN_HIERARCHY_REQUIRED (PRIMARY or SECONDARY),
     * TOKEN_LABEL_REQUIRED, DUPLICATE_TOKEN_LABEL, SINGLE_PRIMARY_TOKEN_ALLOWED, SECONDARY_SMARTCARDS_NOT_ALLOWED
     * (when {@link Backend#secondarySmartcardsAllowed} is off), MAX_SECONDARY_TOKENS_LIMIT and
     * SMARTCARD_ASSOCIATION_FAILED for a failing card.
     */
    private Response associate(Request request) throws JSONException {
        Response refused = refused(request);
        if (refused != null) {
            return refused;
        }
        String accountId = request.param(0);
        List<Token> tokens = tokensOf(accountId);
        JSONObject body = request.json();
        SmartCard card = backend.smartCards.get(body.optString("inventoryControlNumber", ""));
        String code = body.optString("verificationCode", "");
        String hierarchy = body.optString("hierarchy", "");
        String label = body.optString("label", "").trim();
        if (card == null) {
            return conflict("NO_TOKEN_FOR_ICN");
        }
        if (card.accountId != null) {
            return conflict("SMARTCARD_ALREADY_ASSOCIATED");
        }
        if (card.verificationCode != null && code.isEmpty()) {
            return conflict("VERIFICATION_CODE_NEEDED");
        }
        if (card.verificationCode != null && !card.verificationCode.equals(code)) {
            return conflict("VERIFICATION_CODE_DOESNT_MATCH");
        }
        if (!PRIMARY.equals(hierarchy) && !SECONDARY.equals(hierarchy)) {
            return conflict("TOKEN_HIERARCHY_REQUIRED");
        }
        if (label.isEmpty()) {
            return conflict("TOKEN_LABEL_REQUIRED");
        }
        if (labelTaken(tokens, label, null)) {
            return conflict("DUPLICATE_TOKEN_LABEL");
        }
        if (PRIMARY.equals(hierarchy) && find(tokens, null, PRIMARY) != null) {
            return conflict("SINGLE_PRIMARY_TOKEN_ALLOWED");
        }
        if (SECONDARY.equals(hierarchy) && !backend.secondarySmartcardsAllowed) {
            return conflict("SECONDARY_SMARTCARDS_NOT_ALLOWED");
        }
        if (SECONDARY.equals(hierarchy) && count(tokens, SECONDARY) >= backend.maxSecondaryTokens) {
            return conflict("MAX_SECONDARY_TOKENS_LIMIT");
        }
        if (card.failing) {
            return conflict("SMARTCARD_ASSOCIATION_FAILED");
        }
        card.accountId = accountId;
        tokens.add(new Token(SMARTCARD, hierarchy, "Smart card " + card.inventoryControlNumber, label,
                card.inventoryControlNumber));
        return Response.ok(accountJson(accountId));
    }

    /**
     * 409: TOKEN_NOT_ASSOCIATED_WITH_ANY_ACCOUNT for a token id no account has, TOKEN_NOT_ASSOCIATED_WITH_THE_SPECIFIED_ACCOUNT
     * for another account's token, TOKEN_LABEL_REQUIRED and DUPLICATE_TOKEN_LABEL.
     */
    private Response label(Request request) throws JSONException {
        Response refused = refused(request);
        if (refused != null) {
            return refused;
        }
        String accountId = request.param(0);
        String tokenId = request.param(1);
        Token token = null;
        String owner = null;
        for (Map.Entry<String, List<Token>> entry : backend.accountTokens.entrySet()) {
            for (Token candidate : entry.getValue()) {
                if (candidate.id.equals(tokenId)) {
                    token = candidate;
                    owner = entry.getKey();
                }
            }
        }
        if (token == null) {
            return conflict("TOKEN_NOT_ASSOCIATED_WITH_ANY_ACCOUNT");
        }
        if (!owner.equals(accountId)) {
            return conflict("TOKEN_NOT_ASSOCIATED_WITH_THE_SPECIFIED_ACCOUNT");
        }
        String label = request.json().optString("label", "").trim();
        if (label.isEmpty()) {
            return conflict("TOKEN_LABEL_REQUIRED");
        }
        if (labelTaken(tokensOf(accountId), label, token)) {
            return conflict("DUPLICATE_TOKEN_LABEL");
        }
        token.label = label;
        return Response.text(204, "");
    }

    private Response reissue(Request request) throws JSONException {
        Token token = find(tokensOf(request.param(0)), BARCODE, null);
        if (token == null) {
            return Response.text(404, "no barcode token for " + request.param(0));
        }
        issue(token);
        return Response.ok(passJson(token));
    }

    private Response removeBarcode(Request request) {
        List<Token> tokens = tokensOf(request.param(0));
        Token token = find(tokens, BARCODE, null);
        if (token == null) {
            return Response.text(404, "no barcode token for " + request.param(0));
        }
        tokens.remove(token);
        return Response.text(204, "");
    }
}
