package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the routes the SDK's orders use: the broker product lookup (ListFetchClient, behind the create-order
 * calls) and transaction fee (CalculateFeeRequest), and the payment gateway's payment methods for an amount
 * (PurchaseAmountClient, ApiEndpoint PURCHASE_AMOUNT), which finalising an order asks for. The SDK keeps the order
 * itself: it numbers it, adds and removes products and totals it without asking the backend. The products and fares
 * are {@link Backend#orderProducts} and {@link Backend#orderFares}, which start as {@link #DATA_FILE}; prices are in
 * the minor unit of {@link Backend#orderCurrencyCode}.
 * <ul>
 * <li>{@code POST /edge/broker/enc/rest/V3.5/{brandId}/products/lookup} (broker envelope, a live session) {@code
 * {"criteria": {"data": [{"stepId", "value"}...]}}} → {@code {"lookupData": [I...]}}. The steps are either
 * "selectionKeys" (a list; the products with one of the keys), with "tokenId" for an account token's (ABT) products,
 * which must be a token of the session's account (else error 1); or "originStationId" and "destinationStationId"
 * (the fares between the two, either way round); or "fareType" (the products of that fare type, e.g. FLAT_FARE).
 * "fulfilmentTypes" ("MOBILE", "ABT_PURCHASED", comma separated) limits the products; a fare is MOBILE.</li>
 * <li>{@code POST .../calculateFee} {@code {"products": [{"productId", "quantity"}...]}} → {@code {"transactionFee":
 * M}}: the largest of the listed products' fees (one fee per order), 0 when none has one; error 2 for a product it
 * does not sell or a quantity below 1.</li>
 * <li>{@code GET /edge/mpg/api/v1/{brandId}[-{subBrandId}]/users/{userId}/paymentOptions?totalPurchaseAmount=N} with
 * {@code Authorization: Bearer <mpg edge token>} (else 401; {userId} must be the token's owner, its account id or
 * else its app id, else 403) → {@code {"items": [P...]}}: NEW_CARDS (cards can be saved when an account owns the
 * token) and TOKENIZED_CARDS (the owner's saved cards) as CardRoutes lists them, for an account SVA (its stored
 * value balance, "location": {"balance": M}, and its health status as "title"), SPLIT_PAYMENT when N is at least
 * twice the minimum split amount, and GOOGLE_PAY; 400 for a missing or negative N.</li>
 * </ul>
 * I (a product, keys as the SDK's Itinerary converter reads them) = {@code {"count": productId, "name", "amount": M
 * (left out for a product without a price, which the SDK does not offer), "duration": maxQuantity, "enabled":
 * accountRequired, "comment": subBrandId, "sequence": transactionFeeId, "title": fareType, "summary":
 * productStrapline, "origin": helpText, "target": purchaseDisclaimer, "capacity": journeyId, "ref":
 * externalProductReference, "destination": ticketSymbols, "refundable", "segments": [station id...], "stops":
 * [rider type...]}}, help texts as {@code {"title", "body"}}; M = {@code {"amount", "currencyCode"}}. A broker error is
 * domain {@link #DOMAIN}. P = {@code {"code", "verified", "active", "attributes", "categories", "labels", "options",
 * "location", "title", "total", "url", "token", "extras", "ids"}} as the SDK's payment method converter reads them.
 */
public final class OrderRoutes {

    /** The product data the backend starts with, relative to the project directory (where tests and run.sh run). */
    static final Path DATA_FILE = Paths.get("stubs", "backend", "data", "products.json");

    static final String DOMAIN = "ProductServiceError";
    /** The token is no token of the session's account (or no account is signed in). */
    public static final int UNKNOWN_TOKEN = 1;
    /** The fee request names a product the backend does not sell, or a quantity below 1. */
    public static final int UNKNOWN_PRODUCT = 2;

    /** The least amount either payment of a split payment may be. */
    static final int MINIMUM_SPLIT_AMOUNT = 100;

    private final Backend backend;

    OrderRoutes(BackendServer server) throws IOException {
        this.backend = server.backend;
        try {
            load(new JSONObject(new String(Files.readAllBytes(DATA_FILE), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad product data in " + DATA_FILE.toAbsolutePath(), e);
        }
        server.route("POST", BrokerRoutes.PREFIX + "products/lookup", this::lookup)
                .route("POST", BrokerRoutes.PREFIX + "calculateFee", this::fee)
                .route("GET", "/edge/mpg/api/v1/([^/]+)/users/([^/]+)/paymentOptions", this::paymentOptions);
    }

    private void load(JSONObject data) throws JSONException {
        backend.orderCurrencyCode = data.getString("currencyCode");
        JSONObject fees = data.getJSONObject("transactionFees");
        for (Iterator<String> ids = fees.keys(); ids.hasNext(); ) {
            String id = ids.next();
            backend.transactionFees.put(Integer.valueOf(id), fees.getInt(id));
        }
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            backend.orderProducts.add(products.getJSONObject(i));
        }
        JSONArray fares = data.getJSONArray("fares");
        for (int i = 0; i < fares.length(); i++) {
            backend.orderFares.add(fares.getJSONObject(i));
        }
    }

    private Response lookup(Request request) throws JSONException {
        BrokerRoutes.Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        JSONObject criteria = request.json().optJSONObject("criteria");
        JSONArray data = criteria == null ? null : criteria.optJSONArray("data");
        if (data == null) {
            return Response.text(400, "a lookup takes {\"criteria\": {\"data\": [steps]}}");
        }
        JSONObject steps = new JSONObject();
        for (int i = 0; i < data.length(); i++) {
            JSONObject step = data.getJSONObject(i);
            steps.put(step.getString("stepId"), step.get("value"));
        }
        List<String> types = Arrays.asList(steps.optString("fulfilmentTypes", "").split(","));

        JSONArray found = new JSONArray();
        if (steps.has("originStationId") || steps.has("destinationStationId")) {
            int origin = Integer.parseInt(steps.optString("originStationId", "0"));
            int destination = Integer.parseInt(steps.optString("destinationStationId", "0"));
            if (types.contains("MOBILE")) {
                for (JSONObject fare : backend.orderFares) {
                    int from = fare.getInt("originStationId");
                    int to = fare.getInt("destinationStationId");
                    if (from == origin && to == destination || from == destination && to == origin) {
                        found.put(itinerary(fare));
                    }
                }
            }
        } else if (steps.has("fareType")) {
            for (JSONObject product : backend.orderProducts) {
                if (steps.getString("fareType").equals(product.optString("fareType")) && sold(product, types)) {
                    found.put(itinerary(product));
                }
            }
        } else {
            String tokenId = steps.optString("tokenId", null);
            if ((tokenId != null || types.contains("ABT_PURCHASED")) && !accountToken(session, tokenId)) {
                return BrokerRoutes.errors(DOMAIN, UNKNOWN_TOKEN, "The token is not a token of the signed-in account");
            }
            JSONArray keys = steps.optJSONArray("selectionKeys");
            for (JSONObject product : backend.orderProducts) {
                if (sold(product, types) && anyKey(product, keys)) {
                    found.put(itinerary(product));
                }
            }
        }
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("lookupData", found), session));
    }

    private Response fee(Request request) throws JSONException {
        BrokerRoutes.Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        JSONArray items = request.json().optJSONArray("products");
        if (items == null) {
            return Response.text(400, "a fee request takes {\"products\": [{\"productId\", \"quantity\"}]}");
        }
        int fee = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject product = product(backend, item.optInt("productId", -1));
            if (product == null || item.optInt("quantity", 0) < 1) {
                return BrokerRoutes.errors(DOMAIN, UNKNOWN_PRODUCT, "Unknown product or quantity in the order");
            }
            if (product.has("transactionFeeId")) {
                fee = Math.max(fee, backend.transactionFees.getOrDefault(product.getInt("transactionFeeId"), 0));
            }
        }
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("transactionFee", money(backend, fee)), session));
    }

    private Response paymentOptions(Request request) throws JSONException {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        if (claims == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        String owner = BrokerRoutes.edgeOwner(claims);
        if (!owner.equals(request.param(1))) {
            return Response.text(403, "the user id is not the token's owner");
        }
        int total;
        try {
            total = Integer.parseInt(request.query.getOrDefault("totalPurchaseAmount", ""));
        } catch (NumberFormatException e) {
            return Response.text(400, "totalPurchaseAmount must be a number");
        }
        if (total < 0) {
            return Response.text(400, "totalPurchaseAmount must not be negative");
        }
        JSONArray items = new JSONArray()
                .put(CardRoutes.newCards(claims.has("accountId")))
                .put(CardRoutes.tokenizedCards(backend, owner));
        if (claims.has("accountId")) {
            items.put(new JSONObject()
                    .put("code", "SVA")
                    .put("location", new JSONObject().put("balance",
                            money(backend, backend.storedValueBalances.getOrDefault(owner, 0))))
                    .put("title", "HEALTHY"));
        }
        if (total >= 2 * MINIMUM_SPLIT_AMOUNT) {
            items.put(new JSONObject().put("code", "SPLIT_PAYMENT").put("total", MINIMUM_SPLIT_AMOUNT));
        }
        items.put(new JSONObject()
                .put("code", "GOOGLE_PAY")
                .put("url", "standin")
                .put("token", request.param(0) + "-gateway")
                .put("extras", new JSONArray().put("VISA").put("MASTERCARD"))
                .put("ids", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS")));
        return Response.ok(new JSONObject().put("items", items));
    }

    private boolean accountToken(BrokerRoutes.Session session, String tokenId) {
        if (session.accountId == null || tokenId == null) {
            return false;
        }
        for (TokenRoutes.Token token : backend.accountTokens.getOrDefault(session.accountId, new ArrayList<>())) {
            if (token.id.equals(tokenId)) {
                return true;
            }
        }
        return false;
    }

    /** The product or fare with the id in the backend's catalogue, or null. */
    public static JSONObject product(Backend backend, int productId) throws JSONException {
        for (List<JSONObject> list : List.of(backend.orderProducts, backend.orderFares)) {
            for (JSONObject product : list) {
                if (product.getInt("productId") == productId) {
                    return product;
                }
            }
        }
        return null;
    }

    private static boolean sold(JSONObject product, List<String> types) throws JSONException {
        JSONArray fulfilment = product.optJSONArray("fulfilmentTypes");
        for (int i = 0; fulfilment != null && i < fulfilment.length(); i++) {
            if (types.contains(fulfilment.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyKey(JSONObject product, JSONArray keys) throws JSONException {
        JSONArray productKeys = product.optJSONArray("selectionKeys");
        for (int i = 0; keys != null && productKeys != null && i < keys.length(); i++) {
            for (int j = 0; j < productKeys.length(); j++) {
                if (keys.getString(i).equals(productKeys.getString(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An amount in the catalogue's currency, as the wire carries money. */
    static JSONObject money(Backend backend, int amount) throws JSONException {
        return new JSONObject().put("amount", amount).put("currencyCode", backend.orderCurrencyCode);
    }

    /** A product or fare in the keys of the SDK's Itinerary; a fare is available via its two stations. */
    private JSONObject itinerary(JSONObject product) throws JSONException {
        JSONObject itinerary = new JSONObject()
                .put("count", product.getInt("productId"))
                .put("name", product.getString("name"))
                .put("enabled", product.optBoolean("accountRequired"))
                .put("refundable", product.optBoolean("refundable"))
                .put("stops", product.optJSONArray("riderTypes") != null ? product.getJSONArray("riderTypes") : new JSONArray());
        if (!product.isNull("price")) {
            itinerary.put("amount", money(backend, product.getInt("price")));
        }
        copy(product, "maxQuantity", itinerary, "duration");
        copy(product, "subBrandId", itinerary, "comment");
        copy(product, "transactionFeeId", itinerary, "sequence");
        copy(product, "fareType", itinerary, "title");
        copy(product, "productStrapline", itinerary, "summary");
        copy(product, "helpText", itinerary, "origin");
        copy(product, "purchaseDisclaimer", itinerary, "target");
        copy(product, "journeyId", itinerary, "capacity");
        copy(product, "externalProductReference", itinerary, "ref");
        copy(product, "ticketSymbols", itinerary, "destination");
        JSONArray stations = new JSONArray();
        if (product.has("originStationId")) {
            stations.put(String.valueOf(product.getInt("originStationId")))
                    .put(String.valueOf(product.getInt("destinationStationId")));
        }
        return itinerary.put("segments", stations);
    }

    private static void copy(JSONObject from, String key, JSONObject to, String toKey) throws JSONException {
        if (from.has(key) && !from.isNull(key)) {
            to.put(toKey, from.get(key));
        }
    }
}
