package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the backend's broker envelope: {@code POST /edge/broker/enc/rest/V3.5/{brandId}/{path}}, plain JSON
 * (the SDK's secure=false), the caller's fields plus a "header" object (sessionToken, deviceId, deviceModel, ...,
 * clientId). The session bootstrap lives here: device registration (a nonce for an app id), app credentials for a
 * session token, and the edge tokens. A broker error is HTTP 200 with {@code "errors": [{"domain", "code" (a string),
 * "message"}]}; a response within a session carries {@code "tokenInfo": {"token", "expiresAt"}} with the session's
 * renewed expiry.
 * Other areas' broker routes use {@link #session}, {@link #withToken} and {@link #errors} the same way; the edge
 * routes read their {@code Authorization: Bearer <edge token>} with {@link #edgeClaims}.
 */
public final class BrokerRoutes {

    /** The broker prefix of a route pattern; its group is the brand id. */
    public static final String PREFIX = "/edge/broker/enc/rest/V3\\.5/([^/]+)/";

    /** UserServiceError codes: the SDK reports 7 as a blocked device, deletes the session on 18, resets on 23. */
    public static final int DEVICE_BLOCKED = 7;
    public static final int SESSION_EXPIRED = 18;
    public static final int DEVICE_UNKNOWN = 23;

    /** Edge tokens last this long (the SDK refetches one that has less than 30 seconds left). */
    static final long EDGE_TOKEN_SECONDS = 3600;

    /** A registered device: the app id and password the broker issued for it. */
    public static final class Device {
        public final String appId;
        public final String password;
        public final String deviceId;
        public final String brandId;
        /** A blocked device can no longer log in. */
        public boolean blocked;

        Device(String appId, String password, String deviceId, String brandId) {
            this.appId = appId;
            this.password = password;
            this.deviceId = deviceId;
            this.brandId = brandId;
        }
    }

    /** A session of a registered device. */
    public static final class Session {
        public final String token;
        public final String appId;
        public long expiresAt;
        /** The account signed in within this session, if any (set by the account routes). */
        public String accountId;

        Session(String token, String appId, long expiresAt) {
            this.token = token;
            this.appId = appId;
            this.expiresAt = expiresAt;
        }
    }

    private final Backend backend;

    BrokerRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("POST", PREFIX + "device/register", this::register)
                .route("POST", PREFIX + "device/login", this::login)
                .route("POST", PREFIX + "token", this::token);
    }

    /** A nonce without an app id: a new device gets an app id, the nonce as its password, and a session. */
    private Response register(Request request) throws JSONException {
        JSONObject body = request.json();
        String deviceId = deviceId(body);
        String nonce = body.optString("password", null);
        if (deviceId == null || nonce == null || nonce.isEmpty() || !body.isNull("appId")) {
            return Response.text(400, "device registration takes a header with a deviceId, a password (nonce) and no appId");
        }
        for (Device device : backend.brokerDevices.values()) {
            if (device.password.equals(nonce)) {
                return Response.text(400, "nonce already used");
            }
        }
        Device device = new Device(UUID.randomUUID().toString(), nonce, deviceId, request.param(0));
        backend.brokerDevices.put(device.appId, device);
        return Response.ok(withToken(new JSONObject().put("appId", device.appId), newSession(device)));
    }

    /**
     * App id and password for a new session. A blocked device gets error 7; an app id this brand does not know, a
     * wrong password or another device's credentials get 23, on which the SDK forgets them and registers again.
     */
    private Response login(Request request) throws JSONException {
        JSONObject body = request.json();
        String deviceId = deviceId(body);
        String appId = body.optString("appId", null);
        String password = body.optString("password", null);
        if (deviceId == null || appId == null || password == null) {
            return Response.text(400, "device login takes a header with a deviceId, an appId and a password");
        }
        Device device = backend.brokerDevices.get(appId);
        if (device == null || !device.brandId.equals(request.param(0)) || !device.password.equals(password)
                || !device.deviceId.equals(deviceId)) {
            return errors("UserServiceError", DEVICE_UNKNOWN, "Unknown device credentials");
        }
        if (device.blocked) {
            return errors("UserServiceError", DEVICE_BLOCKED, "The device is blocked");
        }
        return Response.ok(withToken(new JSONObject().put("appId", device.appId), newSession(device)));
    }

    /**
     * An edge token ("aeg", "eta" or "mpg") for the session's device: a JWT whose claims are the type, the app id,
     * the expiry in seconds and the session's account id when one is signed in. The server keeps the claims of
     * every token it issued, so the edge routes look a token up instead of checking a signature.
     */
    private Response token(Request request) throws JSONException {
        JSONObject body = request.json();
        Session session = session(backend, request);
        if (session == null) {
            return sessionExpired();
        }
        JSONObject payload = body.optJSONObject("payload");
        String type = payload == null ? null : payload.optString("type", null);
        if (!"aeg".equals(type) && !"eta".equals(type) && !"mpg".equals(type)) {
            return Response.text(400, "payload.type must be aeg, eta or mpg");
        }
        JSONObject claims = new JSONObject()
                .put("type", type)
                .put("appId", session.appId)
                .put("exp", System.currentTimeMillis() / 1000 + EDGE_TOKEN_SECONDS);
        if (session.accountId != null) {
            claims.put("accountId", session.accountId);
        }
        String jwt = base64Url(new JSONObject().put("alg", "none").put("typ", "JWT")) + "." + base64Url(claims) + "."
                + UUID.randomUUID().toString().replace("-", "");
        backend.brokerEdgeTokens.put(jwt, claims);
        return Response.ok(withToken(new JSONObject().put("key", new JSONObject().put("value", jwt)), session));
    }

    /**
     * The live session the request's header names, its expiry renewed; null when the header names none or an
     * unknown or expired one (answer {@link #sessionExpired()} then). An expired session is dropped.
     */
    public static Session session(Backend backend, Request request) throws JSONException {
        JSONObject header = request.json().optJSONObject("header");
        String token = header == null ? null : header.optString("sessionToken", null);
        Session session = token == null ? null : backend.brokerSessions.get(token);
        if (session == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (session.expiresAt < now) {
            backend.brokerSessions.remove(token);
            return null;
        }
        session.expiresAt = now + backend.brokerSessionLifetimeMillis;
        return session;
    }

    /**
     * The claims of the request's {@code Authorization: Bearer} edge token of the type ("aeg", "eta" or "mpg"), or null
     * for a missing, unknown or expired one, or one of another type.
     */
    public static JSONObject edgeClaims(Backend backend, Request request, String type) {
        String authorization = request.header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        JSONObject claims = token == null ? null : backend.brokerEdgeTokens.get(token);
        if (claims == null || !type.equals(claims.optString("type"))
                || claims.optLong("exp") < System.currentTimeMillis() / 1000) {
            return null;
        }
        return claims;
    }

    /** The owner an edge token's claims name: its account id, else its app id. */
    public static String edgeOwner(JSONObject claims) {
        return claims.has("accountId") ? claims.optString("accountId") : claims.optString("appId");
    }

    /** Adds the session's token and expiry to a response body. */
    public static JSONObject withToken(JSONObject response, Session session) throws JSONException {
        return response.put("tokenInfo", new JSONObject().put("token", session.token).put("expiresAt", session.expiresAt));
    }

    /** A broker error: HTTP 200 with one entry in "errors". */
    public static Response errors(String domain, int code, String message) throws JSONException {
        JSONObject error = new JSONObject().put("domain", domain).put("code", String.valueOf(code)).put("message", message);
        return Response.ok(new JSONObject().put("errors", new JSONArray().put(error)));
    }

    /** The answer to a request without a live session. */
    public static Response sessionExpired() throws JSONException {
        return errors("UserServiceError", SESSION_EXPIRED, "The session is unknown or has expired");
    }

    private Session newSession(Device device) {
        Session session = new Session(UUID.randomUUID().toString(), device.appId,
                System.currentTimeMillis() + backend.brokerSessionLifetimeMillis);
        backend.brokerSessions.put(session.token, session);
        return session;
    }

    private static String deviceId(JSONObject body) {
        JSONObject header = body.optJSONObject("header");
        return header == null ? null : header.optString("deviceId", null);
    }

    private static String base64Url(JSONObject json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
