package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import backend.BrokerRoutes.Session;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the broker's entitlement routes, which the SDK's EntitlementService (create), ProductService
 * (update and cancel), AltAccountEntitlements (list), AccountEntitlements (product restrictions) and
 * RewardsTokenFetcher (rewards magic link) call, all {@code POST} under {@link BrokerRoutes#PREFIX}:
 * <ul>
 * <li>{@code productRestrictions}: {@code {"restrictions": [R...]}}, the catalogue in {@link Backend#productRestrictions},
 * for any live session;</li>
 * <li>{@code entitlements}: {@code {"entitlements": [E...]}}, the signed-in account's entitlements;</li>
 * <li>{@code entitlements/create} {@code {"productRestrictionId", "productRestrictionName", "proofId"?}}:
 * {@code {"entitlement": E}};</li>
 * <li>{@code entitlements/update} {@code {"details": {"entitlementId": "7", "enabled", "proofId"?}}}:
 * {@code {"entitlement": E}};</li>
 * <li>{@code rewards/magicLink}: {@code {"magicLink": "https://rewards.example/login?token=.."}}, a new token each time,
 * kept in {@link Backend#rewardsMagicLinks} with the account it signs in.</li>
 * </ul>
 * R = {@code {"productRestrictionId", "name", "displayName", "description", "entitlementDurationDays", "proofRequired",
 * "selfServiceSignUpPermitted"}}; E = {@code {"id", "proofId"?, "creationDateTime", "expirationDateTime"? (epoch ms),
 * "enabled", "productRestrictionName", "productRestrictionId", "displayName", "status" (ACTIVE, DISABLED or
 * EXPIRED)}}. Every reply within a session carries its tokenInfo. A request without a live session gets
 * {@link BrokerRoutes#sessionExpired()}; one whose session has no account signed in (all but productRestrictions)
 * gets {@link #NOT_LOGGED_IN}. The entitlement rules answer {@link #DOMAIN} errors with the codes the SDK maps.
 */
public final class EntitlementRoutes {

    /** The broker's error domain of entitlements, and its codes the SDK's EntitlementService and ProductService map. */
    public static final String DOMAIN = "RestrictedProductServiceError";
    public static final int NO_ENTITLEMENT = 4011;
    public static final int NOT_UPDATABLE = 4012;
    public static final int UNKNOWN_RESTRICTION = 4013;
    public static final int PROOF_REQUIRED = 4016;
    public static final int ACTIVE_ENTITLEMENT_EXISTS = 4019;
    public static final int PROOF_INVALID = 4031;
    public static final int PROOF_EXPIRED = 4032;
    public static final int PROOF_ALREADY_USED = 4034;

    /**
     * UserServiceError code for a session without a signed-in account. The SDK has no mapping for it (nor the session
     * side effects of 18 and 23), so it reaches the caller as the cause of the area's code 200 error.
     */
    public static final int NOT_LOGGED_IN = 16;

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** A product restriction of the catalogue. */
    public static final class Restriction {
        public final int id;
        public final String name;
        public final String displayName;
        public final String description;
        /** How long an entitlement to it lasts; 0 for no end. */
        public final int durationDays;
        /** Whether creating an entitlement needs a proof id (one of {@link Backend#entitlementProofIds}). */
        public final boolean proofRequired;
        public final boolean selfService;

        public Restriction(int id, String name, String displayName, String description, int durationDays,
                boolean proofRequired, boolean selfService) {
            this.id = id;
            this.name = name;
            this.displayName = displayName;
            this.description = description;
            this.durationDays = durationDays;
            this.proofRequired = proofRequired;
            this.selfService = selfService;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject()
                    .put("productRestrictionId", id)
                    .put("name", name)
                    .put("displayName", displayName)
                    .put("description", description)
                    .put("entitlementDurationDays", durationDays)
                    .put("proofRequired", proofRequired)
                    .put("selfServiceSignUpPermitted", selfService);
        }
    }

    /** An account's entitlement to a restriction. */
    public static final class Entitlement {
        public final int id;
        public final Restriction restriction;
        public final long created;
        /** Epoch ms, or null for no end. */
        public final Long expires;
        public String proofId;
        public boolean enabled = true;
        /** Set up by customer services: the customer cannot update it (4012). The routes never create one. */
        public boolean byCustomerServices;

        public Entitlement(int id, Restriction restriction, String proofId, long created, Long expires) {
            this.id = id;
            this.restriction = restriction;
            this.proofId = proofId;
            this.created = created;
            this.expires = expires;
        }

        public String status(long now) {
            if (!enabled) {
                return "DISABLED";
            }
            return expires != null && expires < now ? "EXPIRED" : "ACTIVE";
        }

        JSONObject toJson(long now) throws JSONException {
            return new JSONObject()
                    .put("id", id)
                    .put("proofId", proofId)
                    .put("creationDateTime", created)
                    .put("expirationDateTime", expires)
                    .put("enabled", enabled)
                    .put("productRestrictionName", restriction.name)
                    .put("productRestrictionId", restriction.id)
                    .put("displayName", restriction.displayName)
                    .put("status", status(now));
        }
    }

    /** The catalogue Backend starts with: one restriction that needs a proof id, one self-service one without. */
    static List<Restriction> catalogue() {
        List<Restriction> restrictions = new ArrayList<>();
        restrictions.add(new Restriction(1, "student", "Student",
                "Student fares; needs the student card number as proof id.", 365, true, true));
        restrictions.add(new Restriction(2, "senior", "Senior", "Senior fares.", 0, false, true));
        return restrictions;
    }

    /** The proof ids Backend starts with, and their expiry (epoch ms): three valid for a year, one expired. */
    static Map<String, Long> proofIds() {
        long now = System.currentTimeMillis();
        Map<String, Long> proofIds = new HashMap<>();
        proofIds.put("STUDENT-1001", now + 365 * DAY_MILLIS);
        proofIds.put("STUDENT-1002", now + 365 * DAY_MILLIS);
        proofIds.put("STUDENT-1003", now + 365 * DAY_MILLIS);
        proofIds.put("STUDENT-0999", now - DAY_MILLIS);
        return proofIds;
    }

    private final Backend backend;

    EntitlementRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("POST", BrokerRoutes.PREFIX + "productRestrictions", this::restrictions)
                .route("POST", BrokerRoutes.PREFIX + "entitlements", this::list)
                .route("POST", BrokerRoutes.PREFIX + "entitlements/create", this::create)
                .route("POST", BrokerRoutes.PREFIX + "entitlements/update", this::update)
                .route("POST", BrokerRoutes.PREFIX + "rewards/magicLink", this::magicLink);
    }

    private Response restrictions(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        JSONArray restrictions = new JSONArray();
        for (Restriction restriction : backend.productRestrictions) {
            restrictions.put(restriction.toJson());
        }
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("restrictions", restrictions), session));
    }

    private Response list(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        if (session.accountId == null) {
            return notLoggedIn();
        }
        long now = System.currentTimeMillis();
        JSONArray entitlements = new JSONArray();
        for (Entitlement entitlement : owned(session.accountId)) {
            entitlements.put(entitlement.toJson(now));
        }
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("entitlements", entitlements), session));
    }

    /**
     * The restriction is looked up by name (4013). A restriction that needs proof takes a proof id (4016) that is
     * valid, unexpired and unused (4031, 4032, 4034); the account may hold one active entitlement per restriction
     * (4019). A proof id sent for a restriction that needs none is ignored.
     */
    private Response create(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        if (session.accountId == null) {
            return notLoggedIn();
        }
        JSONObject body = request.json();
        Restriction restriction = restriction(body.optString("productRestrictionName", null));
        if (restriction == null) {
            return BrokerRoutes.errors(DOMAIN, UNKNOWN_RESTRICTION, "Non-existing product restriction name.");
        }
        String proofId = body.optString("proofId", null);
        if (restriction.proofRequired && (proofId == null || proofId.isEmpty())) {
            return BrokerRoutes.errors(DOMAIN, PROOF_REQUIRED, "The product restriction requires a proof ID.");
        }
        long now = System.currentTimeMillis();
        List<Entitlement> owned = owned(session.accountId);
        for (Entitlement entitlement : owned) {
            if (entitlement.restriction == restriction && "ACTIVE".equals(entitlement.status(now))) {
                return BrokerRoutes.errors(DOMAIN, ACTIVE_ENTITLEMENT_EXISTS,
                        "The account already has an active entitlement for the product restriction.");
            }
        }
        if (restriction.proofRequired) {
            Response rejected = useProof(proofId, now);
            if (rejected != null) {
                return rejected;
            }
        }
        Entitlement entitlement = new Entitlement(backend.nextEntitlementId++, restriction,
                restriction.proofRequired ? proofId : null, now,
                restriction.durationDays > 0 ? now + restriction.durationDays * DAY_MILLIS : null);
        owned.add(entitlement);
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("entitlement", entitlement.toJson(now)), session));
    }

    /**
     * Sets "enabled" (false cancels) and, for a restriction that needs proof, replaces the proof id when one is
     * sent, checked as on creation. An id the account does not hold gets 4011, one set up by customer services 4012.
     */
    private Response update(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        if (session.accountId == null) {
            return notLoggedIn();
        }
        JSONObject details = request.json().optJSONObject("details");
        if (details == null) {
            return Response.text(400, "entitlements/update takes \"details\": {\"entitlementId\", \"enabled\", \"proofId\"}");
        }
        String id = details.optString("entitlementId", null);
        Entitlement entitlement = null;
        for (Entitlement owned : owned(session.accountId)) {
            if (String.valueOf(owned.id).equals(id)) {
                entitlement = owned;
            }
        }
        if (entitlement == null) {
            return BrokerRoutes.errors(DOMAIN, NO_ENTITLEMENT, "No entitlement with provided entitlement id.");
        }
        if (entitlement.byCustomerServices) {
            return BrokerRoutes.errors(DOMAIN, NOT_UPDATABLE,
                    "Customer cannot update entitlements created by customer services.");
        }
        long now = System.currentTimeMillis();
        String proofId = details.optString("proofId", null);
        if (proofId != null && entitlement.restriction.proofRequired) {
            Response rejected = useProof(proofId, now);
            if (rejected != null) {
                return rejected;
            }
            entitlement.proofId = proofId;
        }
        entitlement.enabled = details.optBoolean("enabled", entitlement.enabled);
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("entitlement", entitlement.toJson(now)), session));
    }

    private Response magicLink(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        if (session.accountId == null) {
            return notLoggedIn();
        }
        String token = UUID.randomUUID().toString();
        backend.rewardsMagicLinks.put(token, session.accountId);
        return Response.ok(BrokerRoutes.withToken(
                new JSONObject().put("magicLink", "https://rewards.example/login?token=" + token), session));
    }

    /** Checks a proof id and marks it used; the error to answer, or null when it was accepted. */
    private Response useProof(String proofId, long now) throws JSONException {
        Long expires = backend.entitlementProofIds.get(proofId);
        if (expires == null) {
            return BrokerRoutes.errors(DOMAIN, PROOF_INVALID, "Proof ID does not pass validation.");
        }
        if (expires < now) {
            return BrokerRoutes.errors(DOMAIN, PROOF_EXPIRED, "Proof ID has expired.");
        }
        if (!backend.usedProofIds.add(proofId)) {
            return BrokerRoutes.errors(DOMAIN, PROOF_ALREADY_USED, "Proof ID has already been used.");
        }
        return null;
    }

    private Restriction restriction(String name) {
        for (Restriction restriction : backend.productRestrictions) {
            if (restriction.name.equals(name)) {
                return restriction;
            }
        }
        return null;
    }

    private List<Entitlement> owned(String accountId) {
        return backend.entitlements.computeIfAbsent(accountId, k -> new ArrayList<>());
    }

    private static Response notLoggedIn() throws JSONException {
        return BrokerRoutes.errors("UserServiceError", NOT_LOGGED_IN, "No account is logged in");
    }
}
