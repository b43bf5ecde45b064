/*
 * Exercises the account bridge methods end to end. Each test calls a method by name through
 * WebPage, as the web page would, then checks the reply and the Backend object behind it. data
 * asserts success and unwraps the reply's data object, and assertError asserts failure and
 * compares the error's code and domain. restart closes the page and opens a new one, so state kept
 * across a process start can be checked. The later tests cover the error codes for refusals, login
 * persistence, device assignment and the proof-id rules for entitlements.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.error.ErrorInfo2;
import app.errors.ErrorCatalog;
import app.errors.ErrorInfo;
import backend.AccountRoutes;
import backend.Backend;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The account jobs through the bridge, as the page calls them, on the app as MainActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBridgeTest {

    /**
     * createAccount uses these fixed credentials. The password is accepted at account creation,
     * while "short" in the rules test is refused as weak.
     */
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Secret123";

    private WebPage page;
    /**
     * newPage reassigns this on every start, so after a restart it refers to the new page's
     * backend.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        page = newPage();
    }

    @After
    public void stop() {
        page.close();
    }

    /** The app started as a new process starts it; the app's files stay. */
    private WebPage newPage() throws Exception {
        // The new page's backend replaces the field before the page is returned, so assertions
        // made after a restart read the current backend.
        WebPage started = new WebPage();
        backend = started.standIn.server.backend;
        return started;
    }

    /** Stops the app and starts it again over the same files. */
    private void restart() throws Exception {
        // The old page is closed before the new one is created, so the new one starts over the
        // files the old one left.
        page.close();
        page = newPage();
    }

    /** The data of a call the bridge resolved. */
    private JSONObject data(String method, JSONObject options) throws Exception {
        // The method name and the whole reply go into the assertion message, so a failing call
        // shows the bridge's error. optJSONObject returns null when a successful reply has no data
        // object.
        JSONObject reply = page.call(method, options);
        assertTrue(method + ": " + reply, reply.getBoolean("success"));
        return reply.optJSONObject("data");
    }

    private JSONObject data(String method) throws Exception {
        return data(method, new JSONObject());
    }

    /** Asserts the bridge rejected the call with the SDK error of this domain and code. */
    private void assertError(String domain, Integer code, String method, JSONObject options) throws Exception {
        // The code is boxed so constants from ErrorInfo, ErrorInfo2 and ErrorCatalog can all be
        // passed. String.valueOf turns it into the text that the reply's code field holds.
        JSONObject reply = page.call(method, options);
        assertFalse(method + ": " + reply, reply.getBoolean("success"));
        JSONObject error = reply.getJSONObject("error");
        assertEquals(reply.toString(), String.valueOf(code), error.getString("code"));
        assertEquals(reply.toString(), domain, error.getJSONObject("data").getString("domain"));
    }

    private static JSONObject credentials(String username, String password) throws Exception {
        return new JSONObject().put("username", username).put("password", password);
    }

    private JSONObject createAccount() throws Exception {
        return data("accountCreate", credentials(EMAIL, PASSWORD));
    }

    private JSONObject loginStatus() throws Exception {
        return data("getLoginStatus");
    }

    /**
     * Fetches the list again on every lookup, so the object returned is exactly what the bridge
     * serialises. A name that is not found fails the test, with the name as the message.
     */
    private JSONObject restriction(String name) throws Exception {
        JSONArray restrictions = data("getAvailableProductRestrictions").getJSONArray("productRestrictions");
        for (int i = 0; i < restrictions.length(); i++) {
            if (restrictions.getJSONObject(i).getString("name").equals(name)) {
                return restrictions.getJSONObject(i);
            }
        }
        throw new AssertionError(name);
    }

    private JSONObject createOptions(String restriction, String proofId) throws Exception {
        // In org.json, put with a null value removes the key, so a null proofId means the options
        // carry no proofId field at all.
        return new JSONObject().put("productRestriction", restriction(restriction)).put("proofId", proofId);
    }

    private JSONObject createStudentEntitlement() throws Exception {
        return data("createEntitlement", createOptions("student", "STUDENT-1001"));
    }

    private static JSONObject updateOptions(JSONObject entitlement, String proofId) throws Exception {
        // The summary passed in is the object a previous create returned, sent back unchanged.
        return new JSONObject().put("entitlementSummary", entitlement).put("proofId", proofId);
    }

    // Jobs

    @Test
    public void accountCreate() throws Exception {
        // The username doubles as the email address. The accountId must match the record the
        // backend created under that email.
        JSONObject account = createAccount();
        assertEquals(EMAIL, account.getString("username"));
        assertEquals(EMAIL, account.getString("emailAddress"));
        assertEquals(backend.accounts.get(EMAIL).accountId, account.getString("accountId"));
    }

    @Test
    public void loginWithExternalToken() throws Exception {
        String accountId = createAccount().getString("accountId");
        // Logging out first makes sure the external token, not the session from account creation,
        // is what signs the user in.
        data("accountLogout");
        // AccountRoutes issues the token for the email on the same backend that holds the account.
        JSONObject login = data("loginWithExternalToken", new JSONObject()
                .put("externalToken", AccountRoutes.issueExternalToken(backend, EMAIL)));
        assertEquals("SUCCESS", login.getString("loginResult"));
        assertEquals(accountId, login.getJSONObject("userAccount").getString("accountId"));
        assertEquals(accountId, loginStatus().getJSONObject("userAccount").getString("accountId"));
    }

    @Test
    public void accountLogin() throws Exception {
        String accountId = createAccount().getString("accountId");
        data("accountLogout");
        JSONObject login = data("accountLogin", credentials(EMAIL, PASSWORD));
        assertEquals("SUCCESS", login.getString("loginResult"));
        assertEquals(accountId, login.getJSONObject("userAccount").getString("accountId"));
        assertEquals(accountId, loginStatus().getJSONObject("userAccount").getString("accountId"));

        // What the SDK keeps of the signed-in account and its session is not on disk in clear.
        String session = backend.brokerSessions.keySet().iterator().next();
        // Collects every regular file under the app's data directory. At least one file must
        // exist, so the loop below checks something.
        List<File> files = filesUnder(page.standIn.application.getDataDir());
        assertFalse(files.isEmpty());
        for (File file : files) {
            // ISO-8859-1 maps each byte to exactly one char, so a plain substring search finds any
            // ASCII secret even inside binary files, without decode errors.
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            // The first session key in the backend, the account id and the email must each be
            // absent as raw text.
            for (String secret : List.of(session, accountId, EMAIL)) {
                assertFalse(file + " holds " + secret, content.contains(secret));
            }
        }
    }

    /**
     * Recurses depth-first into subdirectories. Only regular files end up in the list.
     */
    private static List<File> filesUnder(File dir) {
        List<File> files = new ArrayList<>();
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                files.addAll(filesUnder(child));
            } else {
                files.add(child);
            }
        }
        return files;
    }

    @Test
    public void accountLogout() throws Exception {
        createAccount();
        data("accountLogout");
        // After logout the status reports logged out, and the backend's first session no longer
        // carries an accountId. That assumes the session created with the account is the first one
        // in the map.
        assertFalse(loginStatus().getBoolean("loggedIn"));
        assertNull(backend.brokerSessions.values().iterator().next().accountId);
    }

    @Test
    public void getLoginStatus() throws Exception {
        // With no account the status is logged out. createAccount signs the user in straight away,
        // as the next check shows.
        assertFalse(loginStatus().getBoolean("loggedIn"));
        String accountId = createAccount().getString("accountId");
        JSONObject status = loginStatus();
        assertTrue(status.getBoolean("loggedIn"));
        assertEquals(accountId, status.getJSONObject("userAccount").getString("accountId"));
        assertEquals(EMAIL, status.getJSONObject("userAccount").getString("username"));
    }

    @Test
    public void getLocalEnvironmentInfo() throws Exception {
        createAccount();
        JSONObject info = data("getLocalEnvironmentInfo");
        // The device id the backend recorded when the account was created must match what
        // environment info reports for this app.
        assertEquals(backend.accounts.get(EMAIL).deviceId, info.getString("deviceId"));
        assertEquals("Android", info.getString("platform"));
    }

    @Test
    public void getMainMessage() throws Exception {
        // Without an account the backend's default message is returned. Once a message is stored
        // under the new account's id, the next call returns it, so the message is looked up again
        // on every call.
        assertEquals(backend.homeDefaultMessage, data("getMainMessage").getString("value"));
        backend.homeMessages.put(createAccount().getString("accountId"), "Hello Ann");
        assertEquals("Hello Ann", data("getMainMessage").getString("value"));
    }

    @Test
    public void executeBrokerRequest() throws Exception {
        // The request body is sent as text, and the reply's value is a JSON string, which is
        // parsed here. The backend lists student first.
        JSONObject reply = data("executeBrokerRequest", new JSONObject()
                .put("httpMethod", "POST").put("endpoint", "productRestrictions").put("requestBody", "{}"));
        JSONArray restrictions = new JSONObject(reply.getString("value")).getJSONArray("restrictions");
        assertEquals(backend.productRestrictions.size(), restrictions.length());
        assertEquals("student", restrictions.getJSONObject(0).getString("name"));
    }

    @Test
    public void createEntitlement() throws Exception {
        createAccount();
        JSONObject created = createStudentEntitlement();
        assertEquals("ACTIVE", created.getString("status"));
        assertEquals("STUDENT-1001", created.getString("proofId"));
        assertEquals("student", created.getString("productRestrictionName"));
        assertEquals(created.getInt("id"), backend.entitlements.get(backend.accounts.get(EMAIL).accountId).get(0).id);
        // A senior entitlement with no proofId succeeds. isNull is true both when the reply omits
        // proofId and when it holds JSON null.
        assertTrue(data("createEntitlement", createOptions("senior", null)).isNull("proofId"));
    }

    @Test
    public void updateEntitlement() throws Exception {
        createAccount();
        // The update sends back the summary from the create with a new proof id. The result
        // carries that id and stays enabled.
        JSONObject updated = data("updateEntitlement", updateOptions(createStudentEntitlement(), "STUDENT-1002"));
        assertEquals("STUDENT-1002", updated.getString("proofId"));
        assertTrue(updated.getBoolean("enabled"));
    }

    @Test
    public void cancelEntitlement() throws Exception {
        createAccount();
        // Cancelling disables the entitlement both in the reply and in the backend's first
        // entitlement for the account.
        JSONObject cancelled = data("cancelEntitlement",
                new JSONObject().put("entitlementSummary", createStudentEntitlement()));
        assertFalse(cancelled.getBoolean("enabled"));
        assertFalse(backend.entitlements.get(backend.accounts.get(EMAIL).accountId).get(0).enabled);
    }

    @Test
    public void getAccountEntitlements() throws Exception {
        createAccount();
        JSONObject created = createStudentEntitlement();
        // Only the one entitlement just created is listed, and it carries the same id and proof
        // id.
        JSONArray listed = data("getAccountEntitlements").getJSONArray("entitlements");
        assertEquals(1, listed.length());
        assertEquals(created.getInt("id"), listed.getJSONObject(0).getInt("id"));
        assertEquals("STUDENT-1001", listed.getJSONObject(0).getString("proofId"));
    }

    @Test
    public void getAvailableProductRestrictions() throws Exception {
        JSONArray restrictions = data("getAvailableProductRestrictions").getJSONArray("productRestrictions");
        assertEquals(backend.productRestrictions.size(), restrictions.length());
        JSONObject student = restrictions.getJSONObject(0);
        assertEquals("student", student.getString("name"));
        assertEquals("Student", student.getString("displayName"));
        assertTrue(student.getBoolean("proofRequired"));
        assertEquals(365, student.getInt("entitlementDurationDays"));
    }

    @Test
    public void getRewardsMagicLink() throws Exception {
        String accountId = createAccount().getString("accountId");
        String link = data("getRewardsMagicLink").getString("magicLink");
        // The token is everything after "token=". Without that marker, indexOf returns -1 and the
        // substring would start at index 5, so the lookup below would fail.
        String token = link.substring(link.indexOf("token=") + "token=".length());
        assertEquals(accountId, backend.rewardsMagicLinks.get(token));
    }

    @Test
    public void resetAccountPassword() throws Exception {
        createAccount();
        data("accountLogout");
        data("resetAccountPassword", new JSONObject().put("username", EMAIL));
        // One reset request raises the account's counter from 0 to 1, even though the user is
        // logged out.
        assertEquals(1, backend.accounts.get(EMAIL).passwordResets);
    }

    @Test
    public void logAppError() throws Exception {
        JSONObject message = new JSONObject().put("screen", "home");
        // The message is sent as a JSON object and comes back in both logs as its string form. In
        // collectedLogs, each record sits under context.
        data("logAppError", new JSONObject().put("message", message).put("domain", "app").put("code", 7));
        JSONObject logged = received(backend.errorLogs).getJSONArray("errors").getJSONObject(0);
        JSONObject collected = received(backend.collectedLogs).getJSONArray("errors").getJSONObject(0)
                .getJSONObject("context");
        for (JSONObject record : new JSONObject[] {logged, collected}) {
            assertEquals(record.toString(), "app", record.getString("domain"));
            assertEquals(record.toString(), 7, record.getInt("code"));
            assertEquals(record.toString(), message.toString(), record.getString("message"));
            assertEquals(record.toString(), "app", record.getString("source"));
        }
    }

    /** The first batch the stand-in kept in this list, once the SDK's background send has delivered it. */
    private JSONObject received(List<JSONObject> kept) throws Exception {
        // The SDK sends logs on a background thread, so this polls up to 500 times at 20 ms, about
        // 10 seconds in all. The list is read while holding the backend's monitor.
        for (int i = 0; i < 500; i++) {
            synchronized (backend) {
                if (!kept.isEmpty()) {
                    return kept.get(0);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing received");
    }

    // Rules

    @Test
    public void accountCreateReportsTheBackendsRefusalsAsAccountErrors() throws Exception {
        // The backend refuses a malformed email and a weak password, and both come back as
        // account-domain errors. The existing address in upper case is refused as already
        // existing, so the match ignores case.
        assertError("account", ErrorInfo.INVALID_EMAIL, "accountCreate", credentials("ann", PASSWORD));
        assertError("account", ErrorInfo.WEAK_PASSWORD, "accountCreate", credentials(EMAIL, "short"));
        createAccount();
        data("accountLogout");
        assertError("account", ErrorInfo.ACCOUNT_EXISTS, "accountCreate", credentials(EMAIL.toUpperCase(), PASSWORD));
    }

    @Test
    public void theLoginAndTheLogoutSurviveARestart() throws Exception {
        // A login made before a restart is still active after it, and a logout made before the
        // next restart is still in effect after that one.
        String accountId = createAccount().getString("accountId");
        restart();
        assertEquals(accountId, loginStatus().getJSONObject("userAccount").getString("accountId"));
        data("accountLogout");
        restart();
        assertFalse(loginStatus().getBoolean("loggedIn"));
    }

    @Test
    public void accountLoginChecksThePasswordAndTheDeviceTheAccountIsAssignedTo() throws Exception {
        String accountId = createAccount().getString("accountId");
        data("accountLogout");
        // A wrong password is rejected under the account.login domain with a code from ErrorInfo2.
        assertError("account.login", ErrorInfo2.INVALID_CREDENTIALS, "accountLogin", credentials(EMAIL, "Wrong1234"));

        // Assigning the account to another device in the backend makes the login call resolve as a
        // success. Its loginResult reports the refusal with AccountRoutes.DEVICE_CHANGES
        // remaining, and the user stays logged out.
        backend.accounts.get(EMAIL).deviceId = "another-device";
        JSONObject refused = data("accountLogin", credentials(EMAIL, PASSWORD));
        assertEquals("FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE", refused.getString("loginResult"));
        assertEquals(AccountRoutes.DEVICE_CHANGES,
                refused.getJSONObject("deviceSwitchInformation").getInt("remainingChanges"));
        assertFalse(loginStatus().getBoolean("loggedIn"));

        // With deviceChange true the account moves to this device. A different user then cannot
        // sign in while this one is logged in.
        JSONObject moved = data("accountLogin", credentials(EMAIL, PASSWORD).put("deviceChange", true));
        assertEquals("SUCCESS", moved.getString("loginResult"));
        assertEquals(accountId, loginStatus().getJSONObject("userAccount").getString("accountId"));
        assertError("account.login", ErrorInfo2.ANOTHER_USER_LOGGED_IN, "accountLogin",
                credentials("bob@example.com", PASSWORD));
    }

    @Test
    public void theJobsOfAnAccountNeedALogin() throws Exception {
        // Without a session, each of these calls is rejected with NOT_LOGGED_IN under the account
        // domain, even before any account exists.
        assertError("account", ErrorInfo.NOT_LOGGED_IN, "accountLogout", new JSONObject());
        assertError("account", ErrorInfo.NOT_LOGGED_IN, "getRewardsMagicLink", new JSONObject());
        assertError("account", ErrorInfo.NOT_LOGGED_IN, "createEntitlement", createOptions("student", "STUDENT-1001"));
    }

    @Test
    public void entitlementProofIdsAreChecked() throws Exception {
        createAccount();
        String domain = "account.productRestrictions";
        // An empty proof id is refused as empty even for senior, and a missing one as required for
        // student. An ill-formed id is refused as invalid, and "STUDENT-0999" as expired.
        assertError(domain, ErrorCatalog.PROOF_ID_EMPTY, "createEntitlement", createOptions("senior", ""));
        assertError(domain, ErrorCatalog.PROOF_ID_REQUIRED, "createEntitlement", createOptions("student", null));
        assertError(domain, ErrorCatalog.PROOF_ID_INVALID, "createEntitlement", createOptions("student", "FORGED"));
        assertError(domain, ErrorCatalog.PROOF_ID_EXPIRED, "createEntitlement", createOptions("student", "STUDENT-0999"));
        // After a valid create, a second student entitlement is refused as already active.
        // Updating with the same proof id is refused as already used, and an empty id in an update
        // gets INVALID_ARGUMENT.
        JSONObject created = createStudentEntitlement();
        assertError(domain, ErrorCatalog.ACTIVE_ENTITLEMENT_EXISTS, "createEntitlement",
                createOptions("student", "STUDENT-1002"));
        assertError(domain, ErrorCatalog.PROOF_ALREADY_USED, "updateEntitlement", updateOptions(created, "STUDENT-1001"));
        assertError(domain, ErrorCatalog.INVALID_ARGUMENT, "updateEntitlement", updateOptions(created, ""));
    }
}
