package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.auth.AuthState;
import app.broker.ServiceRequest;
import app.core.BaseError;
import app.di.ServiceLocator;
import app.entitlement.Entitlement;
import app.entitlement.EntitlementStatus;
import app.entitlement.ProductRestriction;
import app.errorlog.ErrorLogHandler;
import app.errors.ErrorCatalog;
import app.errors.ErrorInfo;
import app.error.ErrorInfo2;
import app.session3.SessionRequestBuilder;
import auth.Credentials;
import backend.AccountRoutes;
import backend.Backend;
import events.BarcodeTokenEvent;
import java.util.List;
import mapping.ApiResponseMapper;
import model.LoginResponse;
import model.LoginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;

/**
 * The account jobs through the facades their actions call (TicketInfoPresenter, ProfileClient and the services
 * SdkInstance hands on), built over the SDK's locator, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Secret123";

    private StandInSdk standIn;
    private Backend backend;
    private ServiceLocator sdk;
    private TicketInfoPresenter api;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        backend = standIn.server.backend;
        restart();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** A new SDK over the same files. */
    private void restart() {
        sdk = standIn.sdk();
        api = new TicketInfoPresenter(sdk, new ServiceBinding(sdk));
    }

    private static <T> T value(Result<T> result) {
        assertFalse(String.valueOf(result.getError()), result.hasFailed());
        return result.getResponse();
    }

    private static void assertError(String domain, Integer code, Result<?> result) {
        assertTrue(result.hasFailed());
        BaseError error = result.getError();
        assertEquals(domain + " " + code, error.getDomain() + " " + error.getCode());
    }

    private Credentials loggedInAccount() {
        return ((AuthState) value(api.getLoginStatus())).getCredentials();
    }

    private Credentials createAccount() {
        return (Credentials) value(api.createAccount(EMAIL, PASSWORD));
    }

    @Test
    public void accountCreateLogsTheNewAccountInAndTheLoginSurvivesARestart() {
        assertNull(loggedInAccount());
        Credentials created = createAccount();
        assertEquals(EMAIL, created.getUsername());
        assertEquals(backend.accounts.get(EMAIL).accountId, created.getAccountId());

        restart();
        assertEquals(created.getAccountId(), loggedInAccount().getAccountId());
    }

    @Test
    public void accountCreateReportsTheBackendsRefusalsAsAccountErrors() {
        assertError("account", ErrorInfo.INVALID_EMAIL, api.createAccount("ann", PASSWORD));
        assertError("account", ErrorInfo.WEAK_PASSWORD, api.createAccount(EMAIL, "short"));
        createAccount();
        value(api.accountLogout());
        assertError("account", ErrorInfo.ACCOUNT_EXISTS, api.createAccount(EMAIL.toUpperCase(), PASSWORD));
    }

    @Test
    public void accountLogoutClearsTheLoginHereAndAtTheBackend() {
        createAccount();
        value(api.accountLogout());
        assertNull(loggedInAccount());
        assertNull(backend.brokerSessions.values().iterator().next().accountId);
        restart();
        assertNull(loggedInAccount());
        assertError("account", ErrorInfo.NOT_LOGGED_IN, api.accountLogout());
    }

    @Test
    public void accountLoginChecksThePasswordAndTheDeviceTheAccountIsAssignedTo() {
        Credentials created = createAccount();
        value(api.accountLogout());
        assertError("account.login", ErrorInfo2.INVALID_CREDENTIALS, api.accountLogin(EMAIL, "Wrong1234", false));

        backend.accounts.get(EMAIL).deviceId = "another-device";
        LoginResponse refused = (LoginResponse) value(api.accountLogin(EMAIL, PASSWORD, false));
        assertEquals(LoginResult.FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE, refused.getLoginResult());
        assertEquals(Integer.valueOf(AccountRoutes.DEVICE_CHANGES), refused.getDeviceSwitchInformation().getRemainingChanges());
        assertNull(loggedInAccount());

        LoginResponse moved = (LoginResponse) value(api.accountLogin(EMAIL, PASSWORD, true));
        assertEquals(LoginResult.SUCCESS, moved.getLoginResult());
        assertEquals(created.getAccountId(), moved.getUserAccount().getAccountId());
        assertEquals(created.getAccountId(), loggedInAccount().getAccountId());
        assertError("account.login", ErrorInfo2.ANOTHER_USER_LOGGED_IN, api.accountLogin("bob@example.com", PASSWORD, false));
    }

    @Test
    public void loginWithExternalTokenSignsInTheTokensAccount() {
        Credentials created = createAccount();
        value(api.accountLogout());
        LoginResponse response = (LoginResponse) value(
                api.loginWithExternalToken(AccountRoutes.issueExternalToken(backend, EMAIL), false));
        assertEquals(LoginResult.SUCCESS, response.getLoginResult());
        assertEquals(created.getAccountId(), loggedInAccount().getAccountId());
    }

    @Test
    public void resetAccountPasswordAsksTheBackendForTheUser() {
        createAccount();
        value(api.accountLogout());
        value(api.resetAccountPassword(EMAIL));
        assertEquals(1, backend.accounts.get(EMAIL).passwordResets);
    }

    @Test
    public void getMainMessageReadsTheHomeMessageOfTheAppOrTheAccount() {
        ProfileClient messages = new ProfileClient(sdk, new ServiceBinding(sdk));
        assertEquals(backend.homeDefaultMessage, value(messages.getMainMessage()));
        Credentials created = createAccount();
        backend.homeMessages.put(created.getAccountId(), "Hello Ann");
        assertEquals("Hello Ann", value(messages.getMainMessage()));
    }

    @Test
    public void getLocalEnvironmentInfoDescribesThisDeviceAndApp() throws Exception {
        BarcodeTokenEvent event = (BarcodeTokenEvent) sdk.get(SessionRequestBuilder.class).build().getValue();
        JSONObject info = ApiResponseMapper.map(event);
        assertEquals(event.getDeviceId(), info.getString("deviceId"));
        assertEquals(event.getPlatform(), info.getString("platform"));
    }

    @Test
    public void executeBrokerRequestReturnsTheBrokersReplyText() throws Exception {
        String reply = (String) sdk.get(ServiceRequest.ServiceRequestFactory.class)
                .create("POST", "productRestrictions", "{}").execute().getValue();
        assertEquals(backend.productRestrictions.size(), new JSONObject(reply).getJSONArray("restrictions").length());
    }

    @Test
    public void logAppErrorIsAcceptedForTheErrorLog() {
        assertFalse(sdk.get(ErrorLogHandler.class).submit(new BaseError("app", 7, "{\"screen\":\"home\"}")).hasFailed());
    }

    private ProductRestriction restriction(String name) {
        for (ProductRestriction restriction : (List<ProductRestriction>) value(api.getAvailableProductRestrictions())) {
            if (restriction.getName().equals(name)) {
                return restriction;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void entitlementsAreCreatedListedUpdatedAndCancelled() {
        createAccount();
        assertEquals(backend.productRestrictions.size(), ((List<?>) value(api.getAvailableProductRestrictions())).size());

        Entitlement created = (Entitlement) value(api.createEntitlement(restriction("student"), "STUDENT-1001"));
        assertEquals(EntitlementStatus.ACTIVE, created.getStatus());
        List<Entitlement> listed = (List<Entitlement>) value(api.getAccountEntitlements());
        assertEquals(created.getId(), listed.get(0).getId());

        Entitlement updated = (Entitlement) value(api.updateEntitlement(created, "STUDENT-1002"));
        assertEquals("STUDENT-1002", updated.getProofId());
        Entitlement cancelled = (Entitlement) value(api.cancelEntitlement(updated));
        assertFalse(cancelled.isEnabled());
        assertFalse(backend.entitlements.get(loggedInAccount().getAccountId()).get(0).enabled);
    }

    @Test
    public void entitlementProofIdsAreChecked() {
        assertError("account", ErrorInfo.NOT_LOGGED_IN, api.createEntitlement(restriction("student"), "STUDENT-1001"));
        createAccount();
        String domain = "account.productRestrictions";
        assertError(domain, ErrorCatalog.PROOF_ID_EMPTY, api.createEntitlement(restriction("senior"), ""));
        assertError(domain, ErrorCatalog.PROOF_ID_INVALID, api.createEntitlement(restriction("student"), "FORGED"));
        assertError(domain, ErrorCatalog.PROOF_ID_EXPIRED, api.createEntitlement(restriction("student"), "STUDENT-0999"));
        Entitlement created = (Entitlement) value(api.createEntitlement(restriction("student"), "STUDENT-1001"));
        assertError(domain, ErrorCatalog.ACTIVE_ENTITLEMENT_EXISTS, api.createEntitlement(restriction("student"), "STUDENT-1002"));
        assertError(domain, ErrorCatalog.PROOF_ALREADY_USED, api.updateEntitlement(created, "STUDENT-1001"));
        assertError(domain, ErrorCatalog.INVALID_ARGUMENT, api.updateEntitlement(created, ""));
    }

    @Test
    public void getRewardsMagicLinkNeedsALoginAndSignsInTheAccount() {
        assertError("account", ErrorInfo.NOT_LOGGED_IN, api.getRewardsMagicLink());
        Credentials created = createAccount();
        String link = (String) value(api.getRewardsMagicLink());
        String token = link.substring(link.indexOf("token=") + "token=".length());
        assertEquals(created.getAccountId(), backend.rewardsMagicLinks.get(token));
    }
}
