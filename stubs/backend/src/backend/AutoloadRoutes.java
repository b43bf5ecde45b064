package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import backend.PurchaseRoutes.Rejected;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the autoload routes the SDK's app.autoload.AutoloadService calls (list, create, update, delete, under
 * AutoloadUrlBuilder's {@code /edge/v4/{brandId}}, with {@code Authorization: Bearer <aeg edge token>}) and for the
 * brand's autoload configuration that app.topup.AutoloadRequest downloads. The autoload routes need a live aeg token
 * whose account id is the path's {accountId} (else 401, 403). An account's autoloads are {@link Backend#autoloads};
 * the configuration is {@link Backend#autoloadConfig}, against which a threshold and an amount are checked.
 * <ul>
 * <li>{@code GET /edge/v4/{brandId}/accounts/{accountId}/autoloads} → 200 {@code {"autoloads": [A...]}};</li>
 * <li>{@code POST .../autoloads} {@code {"threshold": M, "amount": M}} → 201 A (a new ACTIVE autoload);</li>
 * <li>{@code PATCH .../autoloads/{svaAutoloadId}} {@code {"threshold": M, "amount": M, "status": "ACTIVE" |
 * "INACTIVE"}} → 200 A (a missing or UNKNOWN status keeps it); deactivating sets deactivatedAt and the reason
 * RIDER_INITIATED_DEACTIVATION, activating clears them;</li>
 * <li>{@code DELETE .../autoloads/{svaAutoloadId}} → 204, empty;</li>
 * <li>{@code GET /branddata/{brandId}/autoload.json} (no token) → 200 {@code {"primary": {"thresholds":
 * {"minBalance", "maxBalance"}, "limits": {"minAmount", "maxAmount"}, "autoloadIncrements": [n...],
 * "autoloadThresholdIncrements": [n...]}}}, 404 when the brand has none (autoloadConfig null).</li>
 * </ul>
 * A = {@code {"svaAutoloadId", "threshold": M, "amount": M, "status", "lastChargedAt"?, "createdAt", "updatedAt",
 * "deactivatedAt"?, "deactivationReason"?}}, dates as ISO-8601 UTC ("2026-01-31T12:00:00.000Z"); M = {@code
 * {"amount", "currencyCode"}} in {@link Backend#orderCurrencyCode}. Errors are {@code {"errorCode", "message"}} with
 * the codes app.autoload.ErrorMapper maps: 404 SVA_AUTOLOAD_NOT_FOUND (unknown id); 400 INVALID_AUTOLOAD_THRESHOLD
 * (threshold outside thresholds), INVALID_AUTOLOAD_AMOUNT (amount outside limits),
 * AUTOLOAD_AMOUNT_LESS_THAN_THRESHOLD; 409 AUTOLOAD_ALREADY_EXISTS (a second ACTIVE autoload); 403
 * SVA_AUTOLOAD_UPDATE_FORBIDDEN (changing an INACTIVE autoload other than by activating it); 404
 * AUTOLOAD_NOT_CONFIGURED (no configuration); 400 BAD_REQUEST for a malformed body.
 */
public final class AutoloadRoutes {

    static final String AUTOLOADS_PATH = "/edge/v4/([^/]+)/accounts/([^/]+)/autoloads";
    static final String CONFIG_PATH = "/branddata/([^/]+)/autoload\\.json";

    static final String ACTIVE = "ACTIVE";
    static final String INACTIVE = "INACTIVE";

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** An autoload of an account: when its balance falls below the threshold, the amount is loaded. */
    public static final class Autoload {
        public final String id = UUID.randomUUID().toString();
        public final long createdAt = System.currentTimeMillis();
        public int threshold;
        public int amount;
        public String status = ACTIVE;
        public Long lastChargedAt;
        public long updatedAt = createdAt;
        public Long deactivatedAt;
        public String deactivationReason;

        JSONObject toJson(String currencyCode) throws JSONException {
            return new JSONObject()
                    .put("svaAutoloadId", id)
                    .put("threshold", new JSONObject().put("amount", threshold).put("currencyCode", currencyCode))
                    .put("amount", new JSONObject().put("amount", amount).put("currencyCode", currencyCode))
                    .put("status", status)
                    .put("lastChargedAt", iso(lastChargedAt))
                    .put("createdAt", iso(createdAt))
                    .put("updatedAt", iso(updatedAt))
                    .put("deactivatedAt", iso(deactivatedAt))
                    .put("deactivationReason", deactivationReason);
        }
    }

    /** The configuration Backend starts with (the brand data's "primary" autoload settings), minor units. */
    static JSONObject defaultConfig() {
        try {
            return new JSONObject().put("primary", new JSONObject()
                    .put("thresholds", new JSONObject().put("minBalance", 500).put("maxBalance", 5000))
                    .put("limits", new JSONObject().put("minAmount", 1000).put("maxAmount", 10000))
                    .put("autoloadIncrements", new JSONArray().put(1000).put(2000).put(5000))
                    .put("autoloadThresholdIncrements", new JSONArray().put(500).put(1000)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Backend backend;

    AutoloadRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("GET", AUTOLOADS_PATH, this::list)
                .route("POST", AUTOLOADS_PATH, this::create)
                .route("PATCH", AUTOLOADS_PATH + "/([^/]+)", this::update)
                .route("DELETE", AUTOLOADS_PATH + "/([^/]+)", this::remove)
                .route("GET", CONFIG_PATH, this::config);
    }

    private Response list(Request request) throws JSONException {
        try {
            JSONArray list = new JSONArray();
            for (Autoload autoload : autoloadsOf(request)) {
                list.put(autoload.toJson(backend.orderCurrencyCode));
            }
            return Response.ok(new JSONObject().put("autoloads", list));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response create(Request request) throws JSONException {
        try {
            List<Autoload> autoloads = autoloadsOf(request);
            JSONObject body = request.json();
            Autoload autoload = new Autoload();
            checkAmounts(body, autoload);
            checkOneActive(autoloads, autoload);
            autoloads.add(autoload);
            return Response.json(201, autoload.toJson(backend.orderCurrencyCode));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response update(Request request) throws JSONException {
        try {
            List<Autoload> autoloads = autoloadsOf(request);
            Autoload autoload = find(autoloads, request.param(2));
            JSONObject body = request.json();
            String status = body.optString("status", "UNKNOWN");
            if (!ACTIVE.equals(status) && !INACTIVE.equals(status)) {
                status = autoload.status;
            }
            if (INACTIVE.equals(autoload.status) && !ACTIVE.equals(status)) {
                throw new Rejected(403, "SVA_AUTOLOAD_UPDATE_FORBIDDEN", "an inactive autoload can only be activated");
            }
            Autoload changed = new Autoload();
            checkAmounts(body, changed);
            if (ACTIVE.equals(status) && !ACTIVE.equals(autoload.status)) {
                checkOneActive(autoloads, autoload);
            }
            long now = System.currentTimeMillis();
            if (INACTIVE.equals(status) && ACTIVE.equals(autoload.status)) {
                autoload.deactivatedAt = now;
                autoload.deactivationReason = "RIDER_INITIATED_DEACTIVATION";
            } else if (ACTIVE.equals(status)) {
                autoload.deactivatedAt = null;
                autoload.deactivationReason = null;
            }
            autoload.threshold = changed.threshold;
            autoload.amount = changed.amount;
            autoload.status = status;
            autoload.updatedAt = now;
            return Response.ok(autoload.toJson(backend.orderCurrencyCode));
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response remove(Request request) throws JSONException {
        try {
            List<Autoload> autoloads = autoloadsOf(request);
            autoloads.remove(find(autoloads, request.param(2)));
            return Response.text(204, "");
        } catch (Rejected e) {
            return e.error();
        }
    }

    private Response config(Request request) throws JSONException {
        if (backend.autoloadConfig == null) {
            return TopUpRoutes.error(404, "AUTOLOAD_NOT_CONFIGURED", "the brand has no autoload configuration");
        }
        return Response.ok(backend.autoloadConfig);
    }

    /** The autoloads of the path's account, once the request's aeg token is found to be that account's. */
    private List<Autoload> autoloadsOf(Request request) throws Rejected {
        JSONObject claims = BrokerRoutes.edgeClaims(backend, request, "aeg");
        if (claims == null) {
            throw new Rejected(401, "UNAUTHORIZED", "missing, unknown or expired aeg token");
        }
        String accountId = request.param(1);
        if (!accountId.equals(claims.optString("accountId", null))) {
            throw new Rejected(403, "FORBIDDEN", "the token is not for account " + accountId);
        }
        return backend.autoloads.computeIfAbsent(accountId, id -> new ArrayList<>());
    }

    private static Autoload find(List<Autoload> autoloads, String id) throws Rejected {
        for (Autoload autoload : autoloads) {
            if (autoload.id.equals(id)) {
                return autoload;
            }
        }
        throw new Rejected(404, "SVA_AUTOLOAD_NOT_FOUND", "no autoload " + id);
    }

    /** An account has one ACTIVE autoload at most. */
    private static void checkOneActive(List<Autoload> autoloads, Autoload autoload) throws Rejected {
        for (Autoload other : autoloads) {
            if (other != autoload && ACTIVE.equals(other.status)) {
                throw new Rejected(409, "AUTOLOAD_ALREADY_EXISTS", "the account already has an active autoload");
            }
        }
    }

    /** Checks the body's threshold and amount against the configuration and sets them on {@code into}. */
    private void checkAmounts(JSONObject body, Autoload into) throws Rejected {
        JSONObject primary = backend.autoloadConfig == null ? null : backend.autoloadConfig.optJSONObject("primary");
        if (primary == null) {
            throw new Rejected(404, "AUTOLOAD_NOT_CONFIGURED", "the brand has no autoload configuration");
        }
        int threshold = minor(body.optJSONObject("threshold"), "threshold");
        int amount = minor(body.optJSONObject("amount"), "amount");
        JSONObject thresholds = primary.optJSONObject("thresholds");
        JSONObject limits = primary.optJSONObject("limits");
        if (threshold < thresholds.optInt("minBalance") || threshold > thresholds.optInt("maxBalance")) {
            throw new Rejected(400, "INVALID_AUTOLOAD_THRESHOLD", "the threshold must lie within "
                    + thresholds.optInt("minBalance") + ".." + thresholds.optInt("maxBalance"));
        }
        if (amount < limits.optInt("minAmount") || amount > limits.optInt("maxAmount")) {
            throw new Rejected(400, "INVALID_AUTOLOAD_AMOUNT", "the amount must lie within "
                    + limits.optInt("minAmount") + ".." + limits.optInt("maxAmount"));
        }
        if (amount < threshold) {
            throw new Rejected(400, "AUTOLOAD_AMOUNT_LESS_THAN_THRESHOLD", "the amount is less than the threshold");
        }
        into.threshold = threshold;
        into.amount = amount;
    }

    /** The amount of a money object M, which must be in the backend's currency. */
    private int minor(JSONObject money, String name) throws Rejected {
        if (money == null || !money.has("amount") || !backend.orderCurrencyCode.equals(money.optString("currencyCode"))) {
            throw new Rejected(400, "BAD_REQUEST", name + " must be {\"amount\", \"currencyCode\": \""
                    + backend.orderCurrencyCode + "\"}");
        }
        return money.optInt("amount");
    }

    private static String iso(Long millis) {
        return millis == null ? null : ISO.format(Instant.ofEpochMilli(millis));
    }
}
