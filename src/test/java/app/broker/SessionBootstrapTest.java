/*
 * Runs the broker session bootstrap end to end against the BackendServer held by StandInSdk. The
 * tests assert on the backend's device and session maps and on what the SDK has stored. Each test
 * gets a fresh server in startBackend, and stopBackend shuts it down. Calling sdk() again acts as
 * an SDK restart over the same files. The four tests cover first registration and reuse, a session
 * the backend ended, an expired token with a forgotten device, and a blocked device.
 */
package app.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.auth.credentials.CredentialsReader;
import app.auth.model.Credentials;
import app.common.SessionRequest;
import app.config2.SessionCache;
import app.di.ServiceLocator;
import app.result.Result;
import auth.AuthToken;
import backend.BackendServer;
import backend.BrokerRoutes;
import events.BlockedEvent;
import events.Dispatcher;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;

/**
 * The broker session bootstrap against the stand-in backend, through the SDK's own modules wired as
 * AppServicesModule wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionBootstrapTest {

    private StandInSdk standIn;
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        standIn = new StandInSdk();
        server = standIn.server;
    }

    @After
    public void stopBackend() {
        standIn.stop();
    }

    private ServiceLocator sdk() {
        return standIn.sdk();
    }

    /**
     * Reads the token straight from SessionCache without sending any request, so a test can see
     * what is stored. It returns null when nothing is cached.
     */
    private static String cachedToken(ServiceLocator sdk) {
        AuthToken token = (AuthToken) sdk.get(SessionCache.class).loadCached().getValue();
        return token == null ? null : token.getId();
    }

    private static Result ensureSession(ServiceLocator sdk) {
        return sdk.get(SessionRequest.class).ensureSession();
    }

    /** A broker request within the session, as executeBrokerRequest sends it: an edge token. */
    private static Result edgeTokenRequest(ServiceLocator sdk) {
        return sdk.get(ServiceRequest.ServiceRequestFactory.class)
                .create("POST", "token", "{\"payload\":{\"type\":\"eta\"}}").execute();
    }

    /**
     * Asserts that exactly one device is registered and returns it, so a second registration fails
     * the test.
     */
    private BrokerRoutes.Device onlyDevice() {
        assertEquals(1, server.backend.brokerDevices.size());
        return server.backend.brokerDevices.values().iterator().next();
    }

    @Test
    public void aRegisteredDeviceGetsASessionTokenThatIsStoredAndReused() {
        ServiceLocator sdk = sdk();
        assertFalse(ensureSession(sdk).isFailure());

        BrokerRoutes.Device device = onlyDevice();
        assertEquals(1, server.backend.brokerSessions.size());
        String token = server.backend.brokerSessions.keySet().iterator().next();
        assertEquals(token, cachedToken(sdk));
        Credentials saved = (Credentials) sdk.get(CredentialsReader.class).getCredentials().getValue();
        assertEquals(device.appId, saved.getAppId());
        assertEquals(device.password, saved.getPassword());

        // Within the session and after a restart of the SDK over the same files, the stored token is
        // used: no new registration, no new session.
        assertFalse(ensureSession(sdk).isFailure());
        ServiceLocator restarted = sdk();
        assertFalse(ensureSession(restarted).isFailure());
        assertFalse(edgeTokenRequest(restarted).isFailure());
        assertEquals(1, server.backend.brokerDevices.size());
        assertEquals(1, server.backend.brokerSessions.size());
        assertEquals(token, cachedToken(restarted));
    }

    @Test
    public void aSessionTheBackendEndedIsDeletedAndTheStoredCredentialsLogInAgain() throws Exception {
        ServiceLocator sdk = sdk();
        assertFalse(ensureSession(sdk).isFailure());
        String first = cachedToken(sdk);
        // An expiresAt of 0 ends this session on the backend, while the SDK's cached copy stays
        // untouched.
        server.backend.brokerSessions.get(first).expiresAt = 0;

        // The broker's answer reaches the caller as it came; the SDK deletes the session it names.
        Result rejected = edgeTokenRequest(sdk);
        // The rejected request's value is the broker's raw JSON body, and its first error code
        // must be "18". By this point the cached token is already gone, so the next request logs
        // in afresh.
        assertEquals("18", new JSONObject((String) rejected.getValue()).getJSONArray("errors").getJSONObject(0).getString("code"));
        assertEquals(null, cachedToken(sdk));

        assertFalse(edgeTokenRequest(sdk).isFailure());
        onlyDevice();
        String second = cachedToken(sdk);
        assertNotEquals(first, second);
        assertTrue(server.backend.brokerSessions.containsKey(second));
    }

    @Test
    public void anExpiredTokenLogsInAgainAndAnUnknownDeviceRegistersAfresh() {
        // A negative lifetime issues tokens that have already expired, so each ensureSession after
        // the first must log in again.
        server.backend.brokerSessionLifetimeMillis = -1;
        ServiceLocator sdk = sdk();
        assertFalse(ensureSession(sdk).isFailure());
        String appId = onlyDevice().appId;

        // The stored token has expired: the stored credentials log in again.
        String first = cachedToken(sdk);
        assertFalse(ensureSession(sdk).isFailure());
        assertNotEquals(first, cachedToken(sdk));
        assertEquals(appId, onlyDevice().appId);

        // The backend forgets the device: the login is refused, the SDK drops the credentials, and
        // the next bootstrap registers the device again.
        server.backend.brokerDevices.clear();
        assertTrue(ensureSession(sdk).isFailure());
        assertEquals(null, sdk.get(CredentialsReader.class).getCredentials().getValue());
        assertFalse(ensureSession(sdk).isFailure());
        // A new appId shows that the device was registered again, rather than logging in with the
        // dropped credentials.
        assertNotEquals(appId, onlyDevice().appId);
    }

    @Test
    public void aBlockedDeviceIsReportedOnTheEventBus() {
        server.backend.brokerSessionLifetimeMillis = -1;
        ServiceLocator sdk = sdk();
        assertFalse(ensureSession(sdk).isFailure());
        // Blocking the device makes the next login fail. That login is forced by the expired
        // token.
        onlyDevice().blocked = true;
        List<Object> blocked = new ArrayList<>();
        // The subscription is made before the failing call so it collects each BlockedEvent posted
        // during it. Exactly one event is expected, carrying the same error the result reports.
        sdk.get(Dispatcher.class).subscribe(BlockedEvent.class, blocked::add);

        Result result = ensureSession(sdk);
        assertTrue(result.isFailure());
        assertEquals(1, blocked.size());
        assertEquals(result.getError(), ((BlockedEvent) blocked.get(0)).getError());
    }
}
