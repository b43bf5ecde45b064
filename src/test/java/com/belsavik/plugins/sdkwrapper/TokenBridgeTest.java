/*
 * Exercises account tokens, barcodes, smart cards and key-value storage through the page's bridge,
 * checking replies against the tokens the backend holds. Each test opens a fresh WebPage, and the
 * token tests sign up first, since token jobs act on the signed-in account. ok() and succeeded()
 * unwrap successful replies, while assertCode() checks a refused reply's error code. To reach
 * other states, tests edit the backend's accountTokens and balance maps directly, and runOn()
 * swaps the plugin's SDK by reflection so a job runs under a changed configuration.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core2.SdkInstance;
import backend.TokenRoutes;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The token, barcode and local data jobs through the bridge, as the page calls them, on the app as MainActivity
 * starts it, for an account created through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenBridgeTest {

    private WebPage page;

    @Before
    public void start() throws Exception {
        page = new WebPage();
    }

    @After
    public void stop() {
        page.close();
    }

    /** Has the page's plugin run its actions on the given SDK instead of the one its load() built. */
    private void runOn(SdkInstance sdk) throws Exception {
        // Finds the plugin the app's bridge registered under the name CapacitorPluginSDKWrapper
        // and takes its live instance.
        Object plugin = page.app.get().getBridge().getPlugin("CapacitorPluginSDKWrapper").getInstance();
        Field field = CapacitorPluginSDKWrapperPlugin.class.getDeclaredField("belsavikSDKInstance");
        // setAccessible(true) lets the write go through whatever the field's access modifier, and
        // every later call on the page then uses the given SDK.
        field.setAccessible(true);
        field.set(plugin, sdk);
    }

    private JSONObject ok(String method, JSONObject options) throws Exception {
        return succeeded(page.call(method, options));
    }

    /**
     * Static, so it also unwraps the raw replies that enrol and associate hand back.
     */
    private static JSONObject succeeded(JSONObject reply) throws Exception {
        assertTrue(reply.toString(), reply.getBoolean("success"));
        return reply.optJSONObject("data");
    }

    private JSONObject ok(String method) throws Exception {
        return ok(method, new JSONObject());
    }

    private void assertCode(String code, JSONObject reply) throws Exception {
        assertFalse(reply.toString(), reply.getBoolean("success"));
        assertEquals(reply.toString(), code, reply.getJSONObject("error").getString("code"));
    }

    private void signUp() throws Exception {
        ok("accountCreate", new JSONObject().put("username", "ann@example.com").put("password", "Secret123"));
    }

    private JSONObject enrol(String label) throws Exception {
        // Returns the raw reply, so a caller can check either success or an error code.
        return page.call("enrolBarcodeToken", new JSONObject().put("label", label));
    }

    private JSONObject associate(String inventoryControlNumber, String verificationCode, String label)
            throws Exception {
        // The hierarchy is always PRIMARY; a null verificationCode leaves the key out, as
        // org.json's put removes a key given null.
        return page.call("associateSmartCard", new JSONObject().put("inventoryControlNumber", inventoryControlNumber)
                .put("verificationCode", verificationCode).put("hierarchy", "PRIMARY").put("label", label));
    }

    private JSONObject tokenLabelled(String label) throws Exception {
        JSONArray tokens = ok("getAccountTokensInfo").getJSONArray("tokens");
        for (int i = 0; i < tokens.length(); i++) {
            // optString gives an empty string for a token without a label, so such a token never
            // matches a non-empty label; no match returns null.
            if (label.equals(tokens.getJSONObject(i).optString("label"))) {
                return tokens.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account's barcode token as the stand-in holds it (the only account of the test). */
    private TokenRoutes.Token backendBarcode() {
        // Walks every account's token list and returns the first token with a non-null barcode, or
        // null when none is enrolled.
        for (List<TokenRoutes.Token> tokens : page.standIn.server.backend.accountTokens.values()) {
            for (TokenRoutes.Token token : tokens) {
                if (token.barcode != null) {
                    return token;
                }
            }
        }
        return null;
    }

    /** A pass bought for the token, here by stored value, is one of its products. */
    @Test
    public void getAccountTokensInfo() throws Exception {
        signUp();
        succeeded(enrol("Phone"));
        JSONObject info = ok("getAccountTokensInfo");
        // The account id is the first key of the backend's accountTokens map.
        assertEquals(page.standIn.server.backend.accountTokens.keySet().iterator().next(), info.getString("accountId"));
        assertEquals("Phone", info.getJSONArray("tokens").getJSONObject(0).getString("label"));
        assertEquals("Phone", info.getJSONObject("selectedToken").getString("label"));

        // Seeds 2500 of stored value, then buys product 301 for the selected token through the ABT
        // flow: create, add, finalise, then pay.
        page.standIn.server.backend.storedValueBalances.put(info.getString("accountId"), 2500);
        ok("createABTOrder", new JSONObject().put("accountTokenId", info.getJSONObject("selectedToken").getString("id")));
        ok("addProductToOrder", new JSONObject().put("productId", 301).put("quantity", 1));
        ok("finaliseOrder");
        ok("completePurchaseWithStoredValue");
        JSONObject pass = ok("getAccountTokensInfo").getJSONObject("selectedToken").getJSONArray("products")
                .getJSONObject(0);
        // Product 301 shows in the token's product list as Weekly Cap.
        assertEquals("Weekly Cap", pass.getString("displayName"));
    }

    @Test
    public void enrolBarcodeToken() throws Exception {
        signUp();
        succeeded(enrol("Phone"));
        assertEquals("Phone", backendBarcode().label);
        // A second enrolment for the same account is refused with 106.
        assertCode("106", enrol("Again"));
    }

    @Test
    public void getBarcodeToken() throws Exception {
        signUp();
        succeeded(enrol("Phone"));
        JSONObject token = ok("getBarcodeToken");
        assertEquals(backendBarcode().barcode, token.getString("barcode"));
        assertEquals(backendBarcode().id, token.getString("id"));
    }

    /** The generator needs an enrolled barcode token; the payload it then generates is that token's barcode. */
    @Test
    public void getAccountBarcodeGeneratorAndGenerateAccountBarcode() throws Exception {
        signUp();
        // Before enrolment there is no barcode token, so the generator call fails with 108, the
        // code getBarcodeToken also gives once the token is gone.
        assertCode("108", page.call("getAccountBarcodeGenerator"));
        succeeded(enrol("Phone"));
        ok("getAccountBarcodeGenerator");
        // generateAccountBarcode is called after the generator is fetched, and its value equals
        // the backend token's barcode.
        assertEquals(backendBarcode().barcode, ok("generateAccountBarcode").getString("value"));
    }

    /** The stored barcode token is replaced when the backend reissues it, kept while not, and gone once removed. */
    @Test
    public void syncBarcodeToken() throws Exception {
        signUp();
        succeeded(enrol("Phone"));
        String first = ok("getBarcodeToken").getString("barcode");

        // With nothing changed on the backend, the sync keeps the same barcode.
        ok("syncBarcodeToken");
        assertEquals(first, ok("getBarcodeToken").getString("barcode"));

        TokenRoutes.Token token = backendBarcode();
        // Changes the backend's own token object in place, giving it a new barcode and raising its
        // version by one before the next sync.
        token.barcode = "REISSUED";
        token.version++;
        ok("syncBarcodeToken");
        assertEquals("REISSUED", ok("getBarcodeToken").getString("barcode"));

        // Removes the token from the account's list on the backend; after the next sync the app
        // holds none, and getBarcodeToken fails with 108.
        page.standIn.server.backend.accountTokens.values().iterator().next().remove(token);
        ok("syncBarcodeToken");
        assertCode("108", page.call("getBarcodeToken"));
    }

    /** A card with a verification code is associated only with the right code. */
    @Test
    public void associateSmartCard() throws Exception {
        signUp();
        // The wrong code 9999 is refused with 122, and then the right code 1234 is accepted for
        // the same card number.
        assertCode("122", associate("1000000001", "9999", "Card"));
        succeeded(associate("1000000001", "1234", "Card"));
        JSONObject card = tokenLabelled("Card");
        assertEquals("SMARTCARD", card.getString("type"));
        // inventoryControlNumber comes back in the token metadata as an array, with the associated
        // number at index 0.
        assertEquals("1000000001", card.getJSONObject("metadata").getJSONArray("inventoryControlNumber").getString(0));
    }

    /** The label is changed unless another token of the account has it (a card without a verification code). */
    @Test
    public void updateTokenLabel() throws Exception {
        signUp();
        // No verification code is sent for this card number, and the association still succeeds.
        succeeded(associate("1000000003", null, "Card"));
        succeeded(enrol("Phone"));
        JSONObject card = tokenLabelled("Card");

        ok("updateTokenLabel", new JSONObject().put("token", card).put("label", "Travel card"));
        assertEquals(card.getString("id"), tokenLabelled("Travel card").getString("id"));
        // The whole token object goes in as token; renaming it to Phone, the enrolled barcode
        // token's label, is refused with 120.
        assertCode("120", page.call("updateTokenLabel", new JSONObject().put("token", card).put("label", "Phone")));
    }

    @Test
    public void tokenJobsAreRefusedWithoutAccountBasedTicketing() throws Exception {
        String json;
        // Reads the app's bundled config asset whole, since the \A delimiter makes the entire
        // stream a single token.
        try (InputStream in = page.standIn.application.getAssets().open("config.justrideconfig");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            json = scanner.next();
        }
        // Turns accountBasedTicketing off in that JSON and builds a fresh SDK from the resulting
        // bytes for the plugin to use.
        byte[] off = new JSONObject(json).put("accountBasedTicketing", false).toString().getBytes(StandardCharsets.UTF_8);
        runOn(SdkInstance.builder().application(page.standIn.application).configuration(new ByteArrayInputStream(off))
                .build());
        // With that flag off, the token info call fails with 109.
        assertCode("109", page.call("getAccountTokensInfo"));
    }

    /** A saved value is read back (getData) after the app restarts. */
    @Test
    public void saveData() throws Exception {
        ok("saveData", new JSONObject().put("key", "favourite").put("value", "Central"));
        // Closing the page and opening a new one restarts the app, so the read shows that the
        // value outlives the app instance.
        page.close();
        page = new WebPage();
        assertEquals("Central", ok("getData", new JSONObject().put("key", "favourite")).getString("value"));
    }

    @Test
    public void deleteData() throws Exception {
        ok("saveData", new JSONObject().put("key", "favourite").put("value", "Central"));
        ok("deleteData", new JSONObject().put("key", "favourite"));
        // A deleted key reads back as a success with no value field, not as an error.
        assertFalse(ok("getData", new JSONObject().put("key", "favourite")).has("value"));
    }

    @Test
    public void anEmptyKeyIsRefused() throws Exception {
        // Each storage job refuses an empty key with its own code: 136 for save, 137 for get and
        // 138 for delete.
        assertCode("136", page.call("saveData", new JSONObject().put("key", "").put("value", "x")));
        assertCode("137", page.call("getData", new JSONObject().put("key", "")));
        assertCode("138", page.call("deleteData", new JSONObject().put("key", "")));
    }
}
