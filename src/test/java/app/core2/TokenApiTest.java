package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.config.SdkConfig;
import app.di.ServiceLocator;
import app.outcome.Fetcher;
import app.ticket.model.AccountTokens;
import app.ticket.model.BarcodeToken;
import app.ticket.model.Token;
import auth.Credentials;
import backend.Backend;
import backend.TokenRoutes;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;

/**
 * The token and barcode jobs through the token facade their actions call, on the SDK's locator, for an account
 * created through the account facade, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenApiTest {

    private StandInSdk standIn;
    private Backend backend;
    private IdentityGateway tokens;
    private String accountId;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        backend = standIn.server.backend;
        ServiceLocator sdk = standIn.sdk();
        tokens = new IdentityGateway(sdk, new ServiceBinding(sdk));
        accountId = ((Credentials) new TicketInfoPresenter(sdk, new ServiceBinding(sdk))
                .createAccount("ann@example.com", "Secret123").getValue()).getAccountId();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private static <T> T value(Result<T> result) {
        assertFalse(String.valueOf(result.getError()), result.hasFailed());
        return result.getResponse();
    }

    private static void assertCode(int code, Result<?> result) {
        assertTrue(result.hasFailed());
        assertEquals(Integer.valueOf(code), result.getError().getCode());
    }

    private TokenRoutes.Token backendBarcode() {
        for (TokenRoutes.Token token : backend.accountTokens.get(accountId)) {
            if (token.barcode != null) {
                return token;
            }
        }
        return null;
    }

    @Test
    public void enrolBarcodeTokenStoresTheTokenThatTheLocalJobsRead() {
        value(tokens.enrolBarcodeToken("Phone"));
        BarcodeToken stored = (BarcodeToken) value(tokens.getBarcodeToken());
        assertEquals(backendBarcode().barcode, stored.getBarcode());

        Fetcher generator = (Fetcher) value(tokens.getAccountBarcodeGenerator());
        assertFalse(generator.run().hasError());

        assertCode(106, tokens.enrolBarcodeToken("Again"));
    }

    @Test
    public void getAccountTokensInfoListsTheAccountsTokens() {
        value(tokens.enrolBarcodeToken("Phone"));
        AccountTokens info = (AccountTokens) value(tokens.getAccountTokensInfo());
        assertEquals(accountId, info.getAccountId());
        assertEquals("Phone", info.getTokens().get(0).getLabel());
    }

    @Test
    public void syncBarcodeTokenFollowsTheBackendsIssueVersion() {
        value(tokens.enrolBarcodeToken("Phone"));
        String first = ((BarcodeToken) value(tokens.getBarcodeToken())).getBarcode();

        value(tokens.syncBarcodeToken());
        assertEquals(first, ((BarcodeToken) value(tokens.getBarcodeToken())).getBarcode());

        TokenRoutes.Token token = backendBarcode();
        token.barcode = "REISSUED";
        token.version++;
        value(tokens.syncBarcodeToken());
        assertEquals("REISSUED", ((BarcodeToken) value(tokens.getBarcodeToken())).getBarcode());

        backend.accountTokens.get(accountId).remove(token);
        value(tokens.syncBarcodeToken());
        assertCode(108, tokens.getBarcodeToken());
    }

    @Test
    public void associateSmartCardChecksTheVerificationCode() {
        assertCode(122, tokens.associateSmartCard("1000000001", "9999", "PRIMARY", "Card"));
        value(tokens.associateSmartCard("1000000001", "1234", "PRIMARY", "Card"));
        assertEquals(accountId, backend.smartCards.get("1000000001").accountId);
    }

    @Test
    public void updateTokenLabelRenamesTheTokenUnlessTheLabelIsTaken() {
        value(tokens.associateSmartCard("1000000003", null, "PRIMARY", "Card"));
        value(tokens.enrolBarcodeToken("Phone"));
        Token card = null;
        for (Token token : ((AccountTokens) value(tokens.getAccountTokensInfo())).getTokens()) {
            if ("Card".equals(token.getLabel())) {
                card = token;
            }
        }
        assertNotEquals(null, card);
        value(tokens.updateTokenLabel(card, "Travel card"));
        assertCode(120, tokens.updateTokenLabel(card, "Phone"));
    }

    @Test
    public void tokenJobsAreRefusedWithoutAccountBasedTicketing() throws Exception {
        String json;
        try (InputStream in = standIn.application.getAssets().open("config.justrideconfig");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            json = scanner.next();
        }
        byte[] off = new JSONObject(json).put("accountBasedTicketing", false).toString().getBytes(StandardCharsets.UTF_8);
        ServiceLocator sdk = standIn.sdk(SdkConfig.parse(new ByteArrayInputStream(off)));
        assertCode(109, new IdentityGateway(sdk, new ServiceBinding(sdk)).getAccountTokensInfo());
    }
}
