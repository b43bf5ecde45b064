package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import backend.BrokerRoutes.Device;
import backend.BrokerRoutes.Session;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the backend's account routes, which the SDK's RegisterUserAction (create), LoginManager (login),
 * AlternateLoginManager (external token login), LogoutUseCase (logout) and AccountLoader (password reset) call. The
 * broker routes are {@code POST} under {@link BrokerRoutes#PREFIX}, within a live session (else
 * {@link BrokerRoutes#sessionExpired()}), and every reply carries the session's tokenInfo:
 * <ul>
 * <li>{@code account/create} {@code {"email", "password"}}: {@code {"username", "accountId", "emailAddress"}}; the
 * account is assigned to the session's device and signed in. Errors (UserServiceError): {@link #INVALID_EMAIL},
 * {@link #WEAK_PASSWORD} (fewer than 8 characters, or no letter or no digit), {@link #ACCOUNT_EXISTS}.</li>
 * <li>{@code account/login} and {@code account/login/newDevice} {@code {"username", "password"}}: L. A wrong user name
 * or password is {@link #INVALID_CREDENTIALS}. An account assigned to another device gets reason
 * FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE on {@code account/login}; {@code account/login/newDevice} moves it here,
 * {@link #DEVICE_CHANGES} times at most, then answers {@link #NO_DEVICE_CHANGES_LEFT}.</li>
 * <li>{@code account/logout}: {@code {}}; the session has no account any more.</li>
 * <li>{@code account/password/reset} {@code {"username"}}: {@code {}}, also for an unknown user name; a known
 * account remembers the request ({@link Account#passwordResets}).</li>
 * </ul>
 * L = {@code {"reason": "SUCCESS" | "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE", "username", "accountId",
 * "emailAddress", "deviceSwitchInformation"?: {"remainingChanges", "assignDeviceName", "nextChangeAvailableInDays"}}}.
 * A successful login or creation sets the session's {@link Session#accountId}; logout clears it.
 * <p>
 * The rider API's external token login, {@code POST /edge/rider/api/v1/{brandId}/mobile/account/loginWithExternalToken}
 * {@code {"externalToken", "newDevice"}} with {@code Authorization: Bearer <broker session token>}, answers L with
 * the session's tokenInfo and the same device rules; an unknown or expired session gets HTTP 401, an external token
 * the stand-in did not issue HTTP 403. Tests get a token for an existing account from
 * {@code POST /stand-in/account/externalToken} {@code {"username"}} → {@code {"externalToken"}} (404 for an unknown
 * user name) or {@link #issueExternalToken}.
 */
public final class AccountRoutes {

    /** UserServiceError codes the SDK's LoginManager and RegisterUserAction map. */
    public static final int NO_DEVICE_CHANGES_LEFT = 10;
    public static final int INVALID_CREDENTIALS = 11;
    public static final int INVALID_EMAIL = 12;
    public static final int WEAK_PASSWORD = 13;
    public static final int ACCOUNT_EXISTS = 14;

    /** How many times an account may move to another device. */
    public static final int DEVICE_CHANGES = 3;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** An account; its user name is its email address. */
    public static final class Account {
        public final String username;
        public final String accountId;
        public final String emailAddress;
        final String password;
        /** The device the account is assigned to, and its name as the device reported it. */
        public String deviceId;
        public String deviceName;
        public int deviceChangesLeft = DEVICE_CHANGES;
        /** How many password resets were requested. */
        public int passwordResets;

        Account(String username, String accountId, String emailAddress, String password) {
            this.username = username;
            this.accountId = accountId;
            this.emailAddress = emailAddress;
            this.password = password;
        }
    }

    private final Backend backend;

    AccountRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("POST", BrokerRoutes.PREFIX + "account/create", this::create)
                .route("POST", BrokerRoutes.PREFIX + "account/login", request -> login(request, false))
                .route("POST", BrokerRoutes.PREFIX + "account/login/newDevice", request -> login(request, true))
                .route("POST", BrokerRoutes.PREFIX + "account/logout", this::logout)
                .route("POST", BrokerRoutes.PREFIX + "account/password/reset", this::resetPassword)
                .route("POST", "/edge/rider/api/v1/([^/]+)/mobile/account/loginWithExternalToken", this::externalLogin)
                .route("POST", "/stand-in/account/externalToken", this::externalToken);
    }

    /** A new external token that signs in the account of the user name, or null for an unknown user name. */
    public static String issueExternalToken(Backend backend, String username) {
        Account account = backend.accounts.get(key(username));
        if (account == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        backend.accountExternalTokens.put(token, account.username);
        return token;
    }

    private Response create(Request request) throws Exception {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        JSONObject body = request.json();
        String email = body.optString("email", "");
        String password = body.optString("password", "");
        if (!EMAIL.matcher(email).matches()) {
            return BrokerRoutes.errors("UserServiceError", INVALID_EMAIL, "The email address is not valid");
        }
        if (password.length() < 8 || !password.matches(".*\\p{L}.*") || !password.matches(".*\\d.*")) {
            return BrokerRoutes.errors("UserServiceError", WEAK_PASSWORD, "The password is too weak");
        }
        if (backend.accounts.containsKey(key(email))) {
            return BrokerRoutes.errors("UserServiceError", ACCOUNT_EXISTS, "An account with this email address exists");
        }
        Account account = new Account(email, UUID.randomUUID().toString(), email, password);
        assign(account, session, request);
        backend.accounts.put(key(email), account);
        session.accountId = account.accountId;
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("username", account.username)
                .put("accountId", account.accountId).put("emailAddress", account.emailAddress), session));
    }

    private Response login(Request request, boolean newDevice) throws Exception {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        JSONObject body = request.json();
        Account account = backend.accounts.get(key(body.optString("username", "")));
        if (account == null || !account.password.equals(body.optString("password", ""))) {
            return BrokerRoutes.errors("UserServiceError", INVALID_CREDENTIALS, "The user name or password is invalid");
        }
        return signIn(account, session, request, newDevice);
    }

    private Response externalLogin(Request request) throws Exception {
        String authorization = request.header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Session session = token == null ? null : backend.brokerSessions.get(token);
        long now = System.currentTimeMillis();
        if (session == null || session.expiresAt < now) {
            return Response.text(401, "unknown or expired session");
        }
        session.expiresAt = now + backend.brokerSessionLifetimeMillis;
        JSONObject body = request.json();
        String username = backend.accountExternalTokens.get(body.optString("externalToken", ""));
        if (username == null) {
            return Response.text(403, "unknown external token");
        }
        return signIn(backend.accounts.get(key(username)), session, request, body.optBoolean("newDevice"));
    }

    /**
     * The login rules once the account is known: an account of no device or of this one is assigned here and signed
     * in; one of another device moves here only for newDevice.
     */
    private Response signIn(Account account, Session session, Request request, boolean newDevice) throws Exception {
        JSONObject reply = new JSONObject().put("username", account.username).put("accountId", account.accountId)
                .put("emailAddress", account.emailAddress);
        if (account.deviceId != null && !account.deviceId.equals(device(session).deviceId)) {
            if (!newDevice) {
                JSONObject deviceSwitch = new JSONObject().put("remainingChanges", account.deviceChangesLeft)
                        .put("assignDeviceName", account.deviceName).put("nextChangeAvailableInDays", 0);
                reply.put("reason", "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE").put("deviceSwitchInformation", deviceSwitch);
                return Response.ok(BrokerRoutes.withToken(reply, session));
            }
            if (account.deviceChangesLeft == 0) {
                return BrokerRoutes.errors("UserServiceError", NO_DEVICE_CHANGES_LEFT, "The account cannot move to another device");
            }
            account.deviceChangesLeft--;
        }
        assign(account, session, request);
        session.accountId = account.accountId;
        return Response.ok(BrokerRoutes.withToken(reply.put("reason", "SUCCESS"), session));
    }

    private Response logout(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        session.accountId = null;
        return Response.ok(BrokerRoutes.withToken(new JSONObject(), session));
    }

    private Response resetPassword(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        Account account = backend.accounts.get(key(request.json().optString("username", "")));
        if (account != null) {
            account.passwordResets++;
        }
        return Response.ok(BrokerRoutes.withToken(new JSONObject(), session));
    }

    private Response externalToken(Request request) throws JSONException {
        String token = issueExternalToken(backend, request.json().optString("username", ""));
        if (token == null) {
            return Response.text(404, "unknown user name");
        }
        return Response.ok(new JSONObject().put("externalToken", token));
    }

    /** Assigns the account to the session's device, named by the broker header's deviceName or deviceModel. */
    private void assign(Account account, Session session, Request request) throws JSONException {
        JSONObject header = request.json().optJSONObject("header");
        Device device = device(session);
        String name = header == null ? null : header.optString("deviceName", header.optString("deviceModel", null));
        account.deviceId = device.deviceId;
        account.deviceName = name != null ? name : device.deviceId;
    }

    private Device device(Session session) {
        return backend.brokerDevices.get(session.appId);
    }

    /** User names (email addresses) are matched without regard to case. */
    private static String key(String username) {
        return username.toLowerCase(Locale.ROOT);
    }
}
