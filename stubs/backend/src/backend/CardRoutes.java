package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the payment gateway's saved card routes, which the SDK's PurchaseService (ApiEndpoint PAYMENTS),
 * CardUpdater (UPDATE_SAVED_CARD) and CardRemover (REMOVE_TOKENIZED_CARD) call, each with {@code Authorization:
 * Bearer <mpg edge token>} from the broker (else 401). The owner is the token's account id, or its app id when none
 * was signed in; {userId} (the SDK's IIN) must be that owner (else 403). The cards are the owner's
 * {@link Backend#savedCards}; only an account has any (a card is saved by a card purchase with "shouldSave", see
 * {@link Card#fromCardInput}).
 * <ul>
 * <li>{@code GET /edge/mpg/api/v1/{brandId}/users/{userId}/paymentMethods} → {@code {"items": [NEW_CARDS,
 * TOKENIZED_CARDS]}}: {@link #newCards} (the fields a new card needs, and the countries whose address needs a state)
 * and {@link #tokenizedCards} (the owner's cards, and the fields an update may change);</li>
 * <li>{@code PUT .../users/{userId}/savedCards/{tokenId}} {@code {"cardholderName", "firstName", "lastName",
 * "address": {"addressLine1", "city", "state", "postCode", "countryCode"}, "expiryDate"}}: sets the card's fields
 * that are given and not empty (the name and address fields, the expiry date as "MMYY" like a new card's; first and
 * last name are not kept) and answers 200 with the card C; 404 for a card the owner does not have, 400 when a field
 * an update requires ({@link #updateRequiredFields}) is left empty or the expiry date is not "MMYY";</li>
 * <li>{@code DELETE .../users/{userId}/savedCards/{tokenId}}: removes the card, 204; 404 for a card the owner does
 * not have.</li>
 * </ul>
 * C (a saved card, keys as the SDK's PaymentCard converter reads them) = {@code {"cardType", "cardholderName",
 * "expiryDate", "label", "firstSix", "lastFour", "savedToken", "address": {"addressLine1", "city", "state",
 * "postCode", "countryCode"}, "missingFields": [the fields an update requires that the card lacks], "mitEnabled",
 * "requiresSecurityCode"}}.
 */
public final class CardRoutes {

    static final String PREFIX = "/edge/mpg/api/v1/([^/]+)/users/([^/]+)/";

    /** The fields a new card needs (NEW_CARDS "categories"); a saved card's update needs them less number and code. */
    static final List<String> NEW_CARD_REQUIRED_FIELDS =
            List.of("cardholderName", "cardNumber", "expiryDate", "securityCode", "postCode");
    /** The fields an update of a saved card may change (TOKENIZED_CARDS "options"). */
    static final List<String> EDITABLE_FIELDS =
            List.of("cardholderName", "expiryDate", "addressLine1", "city", "state", "postCode", "countryCode");

    /** A saved card of an account. */
    public static final class Card {
        public final String savedToken;
        public final String cardType;
        public final String firstSix;
        public final String lastFour;
        public final boolean mitEnabled;
        public String cardholderName;
        public String expiryDate;
        public String addressLine1;
        public String city;
        public String state;
        public String postCode;
        public String countryCode;

        public Card(String cardNumber, String cardholderName, String expiryDate, boolean mitEnabled) {
            this.savedToken = UUID.randomUUID().toString();
            this.cardType = cardNumber.startsWith("4") ? "VISA" : cardNumber.startsWith("5") ? "MASTERCARD"
                    : cardNumber.startsWith("3") ? "AMEX" : "OTHER";
            this.firstSix = cardNumber.substring(0, Math.min(6, cardNumber.length()));
            this.lastFour = cardNumber.substring(Math.max(0, cardNumber.length() - 4));
            this.mitEnabled = mitEnabled;
            this.cardholderName = cardholderName;
            this.expiryDate = expiryDate;
        }

        /** The card a card purchase saves, from its card ("cardNumber", ..., "address", "enableMit"). */
        public static Card fromCardInput(JSONObject card) {
            Card saved = new Card(card.optString("cardNumber"), card.optString("cardholderName", null),
                    card.optString("expiryDate", null), card.optBoolean("enableMit"));
            JSONObject address = card.optJSONObject("address");
            if (address != null) {
                saved.addressLine1 = address.optString("addressLine1", null);
                saved.city = address.optString("city", null);
                saved.state = address.optString("state", null);
                saved.postCode = address.optString("postCode", null);
                saved.countryCode = address.optString("countryCode", null);
            }
            return saved;
        }

        /** The value of one of the fields an update names, or null. */
        String field(String name) {
            switch (name) {
                case "cardholderName": return cardholderName;
                case "expiryDate": return expiryDate;
                case "addressLine1": return addressLine1;
                case "city": return city;
                case "state": return state;
                case "postCode": return postCode;
                case "countryCode": return countryCode;
                default: return null;
            }
        }

        /** Sets one of the fields an update names. */
        void set(String name, String value) {
            switch (name) {
                case "cardholderName": cardholderName = value; break;
                case "expiryDate": expiryDate = value; break;
                case "addressLine1": addressLine1 = value; break;
                case "city": city = value; break;
                case "state": state = value; break;
                case "postCode": postCode = value; break;
                case "countryCode": countryCode = value; break;
                default: throw new IllegalArgumentException(name);
            }
        }

        JSONObject toJson() throws JSONException {
            JSONArray missing = new JSONArray();
            for (String name : updateRequiredFields()) {
                if (empty(field(name))) {
                    missing.put(name);
                }
            }
            return new JSONObject()
                    .put("cardType", cardType)
                    .put("cardholderName", cardholderName)
                    .put("expiryDate", expiryDate)
                    .put("label", cardType + " ending " + lastFour)
                    .put("firstSix", firstSix)
                    .put("lastFour", lastFour)
                    .put("savedToken", savedToken)
                    .put("address", new JSONObject()
                            .put("addressLine1", addressLine1)
                            .put("city", city)
                            .put("state", state)
                            .put("postCode", postCode)
                            .put("countryCode", countryCode))
                    .put("missingFields", missing)
                    .put("mitEnabled", mitEnabled)
                    .put("requiresSecurityCode", true);
        }
    }

    private final Backend backend;

    CardRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("GET", PREFIX + "paymentMethods", this::paymentMethods)
                .route("PUT", PREFIX + "savedCards/([^/]+)", this::update)
                .route("DELETE", PREFIX + "savedCards/([^/]+)", this::remove);
    }

    /** The NEW_CARDS payment method: the fields a new card needs, the states of the countries that need one. */
    static JSONObject newCards(boolean canSave) throws JSONException {
        return new JSONObject()
                .put("code", "NEW_CARDS")
                .put("verified", true)
                .put("active", canSave)
                .put("attributes", new JSONObject()
                        .put("US", new JSONArray().put("CA").put("NY").put("TX"))
                        .put("CA", new JSONArray().put("BC").put("ON").put("QC")))
                .put("categories", new JSONArray(NEW_CARD_REQUIRED_FIELDS));
    }

    /** The TOKENIZED_CARDS payment method: the owner's saved cards, and the fields an update may change. */
    static JSONObject tokenizedCards(Backend backend, String owner) throws JSONException {
        JSONArray cards = new JSONArray();
        for (Card card : backend.savedCards.getOrDefault(owner, new ArrayList<>())) {
            cards.put(card.toJson());
        }
        return new JSONObject()
                .put("code", "TOKENIZED_CARDS")
                .put("verified", true)
                .put("labels", cards)
                .put("options", new JSONArray(EDITABLE_FIELDS));
    }

    /** The fields an update of a saved card requires: a new card's, less card number and security code. */
    static List<String> updateRequiredFields() {
        List<String> fields = new ArrayList<>(NEW_CARD_REQUIRED_FIELDS);
        fields.remove("cardNumber");
        fields.remove("securityCode");
        return fields;
    }

    /** The error when the request may not act on {userId}'s cards (401, 403), else null. */
    private static Response denied(Request request, JSONObject claims) {
        if (claims == null) {
            return Response.text(401, "missing, unknown or expired mpg token");
        }
        if (!BrokerRoutes.edgeOwner(claims).equals(request.param(1))) {
            return Response.text(403, "the user id is not the token's owner");
        }
        return null;
    }

    private Card card(String owner, String token) {
        for (Card card : backend.savedCards.getOrDefault(owner, new ArrayList<>())) {
            if (card.savedToken.equals(token)) {
                return card;
            }
        }
        return null;
    }

    private Response paymentMethods(Request request) throws JSONException {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        Response denied = denied(request, claims);
        if (denied != null) {
            return denied;
        }
        JSONArray items = new JSONArray()
                .put(newCards(claims.has("accountId")))
                .put(tokenizedCards(backend, BrokerRoutes.edgeOwner(claims)));
        return Response.ok(new JSONObject().put("items", items));
    }

    private Response update(Request request) throws JSONException {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        Response denied = denied(request, claims);
        if (denied != null) {
            return denied;
        }
        Card card = card(BrokerRoutes.edgeOwner(claims), request.param(2));
        if (card == null) {
            return Response.text(404, "no saved card " + request.param(2));
        }
        JSONObject body = request.json();
        JSONObject address = body.optJSONObject("address") != null ? body.getJSONObject("address") : new JSONObject();
        Map<String, String> given = new HashMap<>();
        given.put("cardholderName", body.optString("cardholderName"));
        given.put("expiryDate", body.optString("expiryDate"));
        for (String name : List.of("addressLine1", "city", "state", "postCode", "countryCode")) {
            given.put(name, address.optString(name));
        }
        for (String name : updateRequiredFields()) {
            if (empty(given.get(name))) {
                return Response.text(400, name + " is required");
            }
        }
        if (!empty(given.get("expiryDate")) && !given.get("expiryDate").matches("(0[1-9]|1[0-2])\\d\\d")) {
            return Response.text(400, "expiryDate must be MMYY");
        }
        for (Map.Entry<String, String> field : given.entrySet()) {
            if (!empty(field.getValue())) {
                card.set(field.getKey(), field.getValue());
            }
        }
        return Response.ok(card.toJson());
    }

    private Response remove(Request request) {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "mpg");
        Response denied = denied(request, claims);
        if (denied != null) {
            return denied;
        }
        Card card = card(BrokerRoutes.edgeOwner(claims), request.param(2));
        if (card == null) {
            return Response.text(404, "no saved card " + request.param(2));
        }
        backend.savedCards.get(BrokerRoutes.edgeOwner(claims)).remove(card);
        return Response.text(204, "");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
