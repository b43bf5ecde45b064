/*
 * Drives the stored value, top-up and autoload calls through a WebPage, each test starting from an
 * account created in start, and checks replies against balances and limits held in the backend
 * object the page exposes. Every reply is unwrapped by ok or refused, which assert the success
 * flag and hand back the data or the error. The helpers build on each other: topUp fetches a fresh
 * topUpRequestId from getTopUpInfo for each call, savedCard first tops up 1000 with a card it
 * saves, and autoload first tops up 1000 with enableMIT and a threshold. Balances therefore add up
 * within a test, and later assertions include the helper's own top-up.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The stored value, top-up and autoload jobs through the bridge, as the page calls them, on the app as MainActivity
 * starts it, for a signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpBridgeTest {

    /**
     * Created in start and closed in stop, once for each test.
     */
    private WebPage page;

    @Before
    public void start() throws Exception {
        page = new WebPage();
        // Every test runs signed in; ok fails the test at once if the account cannot be created.
        ok(page.call("accountCreate", new JSONObject()
                .put("username", "ann@example.com").put("password", "Secret123")));
    }

    @After
    public void stop() {
        // JUnit runs @After methods even when a test fails, so the page is closed either way.
        page.close();
    }

    /** The data of a call the bridge resolved. */
    private static JSONObject ok(JSONObject reply) throws Exception {
        // The whole reply is the assertion message, so a failure shows what the bridge answered.
        assertTrue(reply.toString(), reply.getBoolean("success"));
        // A reply with no data object, or one that is not an object, yields an empty object so
        // callers can still chain reads; deleteAutoload's reply, for one, is only checked for
        // success.
        return reply.optJSONObject("data") == null ? new JSONObject() : reply.getJSONObject("data");
    }

    /** The error of a call the bridge rejected. */
    private static JSONObject refused(JSONObject reply) throws Exception {
        // getJSONObject throws when the error object is absent, so a refusal without an error also
        // fails the test.
        assertFalse(reply.toString(), reply.getBoolean("success"));
        return reply.getJSONObject("error");
    }

    /**
     * Only the card number varies; callers add flags such as shouldSave or enableMIT with put on
     * the returned object. In these tests 4242424242424242 succeeds, 4000000000000002 is refused
     * and 4000000000003063 gets a 3DS challenge.
     */
    private static JSONObject card(String number) throws Exception {
        return new JSONObject().put("cardholderName", "Ann Example").put("fullPan", number)
                .put("cardExpiryDate", "1230").put("securityCode", "123").put("postalCode", "12345")
                .put("emailAddress", "ann@example.com");
    }

    private JSONObject topUpInfo() throws Exception {
        // Asked again on each use, so every top-up gets a fresh request id and the current saved
        // cards.
        return ok(page.call("getTopUpInfo"));
    }

    private long balance() throws Exception {
        // Amounts are in minor units: a 1000 top-up reads back as 1000 here and shows as 10.00 in
        // the Google Pay request.
        return ok(page.call("getStoredValueInfo")).getJSONObject("balance").getLong("amount");
    }

    /** A top-up call: a new card (newCardPaymentData) or a saved one (savedCardPaymentData), with the options. */
    private JSONObject topUp(String method, String cardKey, JSONObject card, long amount, JSONObject options)
            throws Exception {
        // Returns the raw reply rather than calling ok, so a test can expect either success or
        // refusal; the request id is fetched just before, costing one getTopUpInfo call per
        // top-up.
        return page.call(method, new JSONObject().put("topUpRequestId", topUpInfo().getString("topUpRequestId"))
                .put(cardKey, card).put("amount", amount).put("topUpOptions", options));
    }

    private JSONObject topUpWithNewCard(JSONObject card, long amount) throws Exception {
        // Empty options, so no autoload is asked for.
        return topUp("completeTopUpWithNewCard", "newCardPaymentData", card, amount, new JSONObject());
    }

    /** The saved card token of a card saved by a top-up, as the page reads it from getTopUpInfo. */
    private JSONObject savedCard() throws Exception {
        // shouldSave stores the card; this charges 1000, so every test using savedCard starts at a
        // balance of 1000.
        ok(topUpWithNewCard(card("4242424242424242").put("shouldSave", true), 1000));
        // The first saved card is the one just stored in the tests that call this, since no other
        // card is saved before it.
        JSONArray saved = topUpInfo().getJSONObject("paymentOptions").getJSONArray("savedCards");
        // A saved-card payment is the token plus the security code.
        return new JSONObject().put("token", saved.getJSONObject(0).getString("savedToken"))
                .put("securityCode", "123");
    }

    /** Sets up an autoload with a top-up (threshold 500, amount 1000) and answers its svaAutoloadId. */
    private String autoload() throws Exception {
        // enableMIT lets the card be charged later without its holder, which the rules test shows
        // an autoload needs; autoloadThreshold 500 and the amount 1000 become the autoload's
        // threshold and load amount.
        ok(topUp("completeTopUpWithNewCard", "newCardPaymentData", card("4242424242424242").put("enableMIT", true),
                1000, new JSONObject().put("autoloadThreshold", 500)));
        // getAutoload takes no id and returns a single autoload, the one just set up.
        return ok(page.call("getAutoload")).getString("svaAutoloadId");
    }

    @Test
    public void getStoredValueInfo() throws Exception {
        // The account is read from the backend's map by its first entry, taken to be the one start
        // created.
        String accountId = page.standIn.server.backend.accounts.values().iterator().next().accountId;
        // Set in the backend directly, with no top-up, so the bridge must report the stored value:
        // 1234 reads back as 1234.
        page.standIn.server.backend.storedValueBalances.put(accountId, 1234);
        JSONObject info = ok(page.call("getStoredValueInfo"));
        assertEquals(1234, info.getJSONObject("balance").getLong("amount"));
        assertEquals("HEALTHY", info.getString("healthStatus"));
    }

    @Test
    public void getTopUpInfo() throws Exception {
        JSONObject info = topUpInfo();
        assertFalse(info.getString("topUpRequestId").isEmpty());
        assertEquals(0, info.getJSONObject("currentBalance").getLong("amount"));
        // These limits match the refusals in the rules test, where 1 and 10001 are refused and
        // 1000 and 2500 pass.
        assertEquals(500, info.getJSONObject("minimumTopUp").getLong("amount"));
        assertEquals(10000, info.getJSONObject("maximumTopUp").getLong("amount"));
        assertTrue(info.getJSONObject("paymentOptions").getBoolean("supportsGooglePay"));
        // The autoload threshold floor equals the minimum top-up, 500.
        assertEquals(500, info.getJSONObject("autoloadOptions").getLong("minimumThreshold"));
    }

    @Test
    public void getGooglePayPaymentOptionForTopUp() throws Exception {
        JSONObject option = ok(page.call("getGooglePayPaymentOptionForTopUp", new JSONObject()
                .put("topUpRequestId", topUpInfo().getString("topUpRequestId")).put("amount", 1000)));
        assertFalse(option.getString("isReadyToPayRequestJson").isEmpty());
        // 1000 minor units must appear as 10.00 in the payment data request JSON.
        assertTrue(option.getString("paymentDataRequestJson"), option.getString("paymentDataRequestJson")
                .contains("10.00"));
    }

    @Test
    public void getInCommBarcode() throws Exception {
        JSONObject barcode = ok(page.call("getInCommBarcode", new JSONObject()
                .put("topUpRequestId", topUpInfo().getString("topUpRequestId"))));
        // The payload must be one the backend issued, and its expiry, in epoch milliseconds, must
        // lie ahead.
        assertTrue(page.standIn.server.backend.incommBarcodes.contains(barcode.getString("payload")));
        assertTrue(barcode.getLong("expirationDate") > System.currentTimeMillis());
    }

    @Test
    public void completeTopUpWithGooglePay() throws Exception {
        // paymentData is passed as a JSON string, not an object, shaped as a Google Pay payment
        // response with card network, billing address and a token.
        String paymentData = new JSONObject().put("email", "ann@example.com").put("paymentMethodData", new JSONObject()
                .put("info", new JSONObject().put("cardNetwork", "VISA").put("billingAddress", new JSONObject()
                        .put("name", "Ann Example").put("postalCode", "12345").put("countryCode", "US")
                        .put("administrativeArea", "NY")))
                .put("tokenizationData", new JSONObject().put("token", "gp-4242"))).toString();
        JSONObject result = ok(page.call("completeTopUpWithGooglePay", new JSONObject().put("paymentData", paymentData)
                .put("amount", 1000).put("topUpRequestId", topUpInfo().getString("topUpRequestId"))));
        assertEquals("SUCCESS", result.getString("result"));
        // From a start of 0, a balance of 1000 shows the whole amount was credited.
        assertEquals(1000, balance());
    }

    @Test
    public void completeTopUpWithSavedCard() throws Exception {
        JSONObject result = ok(topUp("completeTopUpWithSavedCard", "savedCardPaymentData", savedCard(), 2000,
                new JSONObject()));
        assertEquals("SUCCESS", result.getString("result"));
        // 1000 from savedCard plus this 2000 gives 3000.
        assertEquals(3000, result.getJSONObject("balance").getLong("amount"));
    }

    @Test
    public void complete3DSTopUpWithNewCard() throws Exception {
        // The 4242 card completes without a challenge, so even the 3DS call answers SUCCESS and
        // credits at once.
        JSONObject result = ok(topUp("complete3DSTopUpWithNewCard", "newCardPaymentData", card("4242424242424242"),
                1000, new JSONObject()));
        assertEquals("SUCCESS", result.getString("result"));
        assertFalse(result.getString("purchaseId").isEmpty());
        assertEquals(1000, balance());
    }

    @Test
    public void complete3DSTopUpWithSavedCard() throws Exception {
        JSONObject result = ok(topUp("complete3DSTopUpWithSavedCard", "savedCardPaymentData", savedCard(), 2000,
                new JSONObject()));
        assertEquals("SUCCESS", result.getString("result"));
        // As with the new card, 1000 from savedCard plus 2000 gives 3000.
        assertEquals(3000, balance());
    }

    @Test
    public void updateAutoload() throws Exception {
        String autoloadId = autoload();
        // Only threshold and amount are sent, no status.
        JSONObject kept = ok(page.call("updateAutoload", new JSONObject().put("svaAutoloadId", autoloadId)
                .put("threshold", new JSONObject().put("amount", 600)).put("amount", new JSONObject().put("amount", 2000))));
        assertEquals(600, kept.getJSONObject("threshold").getLong("amount"));
        assertEquals(2000, kept.getJSONObject("amount").getLong("amount"));
        // Leaving status out keeps the autoload ACTIVE.
        assertEquals("ACTIVE", kept.getString("status"));
        // Threshold 5000 and amount 10000 are the maximums getAutoloadLimits reports, so both
        // upper edges are accepted.
        JSONObject updated = ok(page.call("updateAutoload", new JSONObject().put("svaAutoloadId", autoloadId)
                .put("status", "INACTIVE").put("threshold", new JSONObject().put("amount", 5000))
                .put("amount", new JSONObject().put("amount", 10000))));
        assertEquals(5000, updated.getJSONObject("threshold").getLong("amount"));
        assertEquals(10000, updated.getJSONObject("amount").getLong("amount"));
        assertEquals("INACTIVE", updated.getString("status"));
        // Read back through getAutoload, so the status change is stored and not only echoed.
        assertEquals("INACTIVE", ok(page.call("getAutoload")).getString("status"));
    }

    @Test
    public void updateAutoloadPaymentCard() throws Exception {
        String autoloadId = autoload();
        // The new card goes under paymentData with enableMIT, alongside the autoload's id and a
        // fresh request id.
        ok(page.call("updateAutoloadPaymentCard", new JSONObject()
                .put("topUpRequestId", topUpInfo().getString("topUpRequestId")).put("svaAutoloadId", autoloadId)
                .put("paymentData", card("5555555555554444").put("enableMIT", true))));
        // The verified card is saved to the account for the autoload to charge.
        JSONArray saved = topUpInfo().getJSONObject("paymentOptions").getJSONArray("savedCards");
        // The last saved card is the newest; 4444 ends the new number, so the earlier 4242 card
        // saved by autoload cannot pass this check.
        assertEquals("4444", saved.getJSONObject(saved.length() - 1).getString("lastFour"));
    }

    @Test
    public void updateAutoloadPaymentCard3DS() throws Exception {
        String autoloadId = autoload();
        // This call takes the id as autoloadId, and offers only 3DS version 1.0.2 with the
        // challenge card, so the reply carries a 3DS1 challenge.
        JSONObject challenges = ok(page.call("updateAutoloadPaymentCard3DS", new JSONObject()
                .put("topUpRequestId", topUpInfo().getString("topUpRequestId")).put("autoloadId", autoloadId)
                .put("paymentData", card("4000000000003063").put("enableMIT", true))
                .put("supported3DSVersions", new JSONArray().put("1.0.2"))));
        // issuerURL must be an http or https address the holder's browser can be sent to.
        assertTrue(challenges.toString(), challenges.getJSONObject("threeDS1Challenge").getString("issuerURL")
                .startsWith("http"));
    }

    @Test
    public void getAutoload() throws Exception {
        String autoloadId = autoload();
        JSONObject autoload = ok(page.call("getAutoload"));
        assertEquals(autoloadId, autoload.getString("svaAutoloadId"));
        // The autoload helper's threshold 500 and amount 1000 read back unchanged.
        assertEquals(500, autoload.getJSONObject("threshold").getLong("amount"));
        assertEquals(1000, autoload.getJSONObject("amount").getLong("amount"));
        assertEquals("ACTIVE", autoload.getString("status"));
    }

    @Test
    public void getAutoloadLimits() throws Exception {
        JSONObject limits = ok(page.call("getAutoloadLimits"));
        assertEquals(500, limits.getLong("minimumThreshold"));
        assertEquals(5000, limits.getLong("maximumThreshold"));
        assertEquals(1000, limits.getLong("minimumAmount"));
        assertEquals(10000, limits.getLong("maximumAmount"));
        // Compared as serialized arrays, so the increments must come in this order.
        assertEquals(new JSONArray().put(1000).put(2000).put(5000).toString(),
                limits.getJSONArray("amountIncrements").toString());
    }

    @Test
    public void createAutoloadIsRejectedOnAndroid() throws Exception {
        // Creation on its own is refused; in these tests an autoload only comes from a top-up with
        // autoloadThreshold.
        assertEquals("UNSUPPORTED_PLATFORM", refused(page.call("createAutoload", new JSONObject()
                .put("threshold", new JSONObject().put("amount", 500))
                .put("amount", new JSONObject().put("amount", 1000)))).getString("code"));
    }

    @Test
    public void completeTopUpWithNewCardTwiceAndAnAmountOutsideTheLimitsRefused() throws Exception {
        // Balance goes 0, 1000, 3500 across two successful top-ups.
        assertEquals(0, balance());
        JSONObject first = ok(topUpWithNewCard(card("4242424242424242"), 1000));
        assertEquals("SUCCESS", first.getString("result"));
        assertEquals(1000, first.getJSONObject("balance").getLong("amount"));
        ok(topUpWithNewCard(card("4242424242424242"), 2500));
        assertEquals(3500, balance());
        // 1 is below the 500 minimum and 10001 above the 10000 maximum; the 4000000000000002 card
        // is declined.
        refused(topUpWithNewCard(card("4242424242424242"), 1));
        refused(topUpWithNewCard(card("4242424242424242"), 10001));
        refused(topUpWithNewCard(card("4000000000000002"), 1000));
        // None of the three refusals changed the balance.
        assertEquals(3500, balance());
    }

    @Test
    public void aThreeDsChallengeAnsweredRaisesTheBalance() throws Exception {
        // The 4000000000003063 card needs a challenge, so the call succeeds with ACTION_REQUIRED
        // rather than failing.
        JSONObject result = ok(topUp("complete3DSTopUpWithNewCard", "newCardPaymentData", card("4000000000003063"),
                1000, new JSONObject()));
        assertEquals("ACTION_REQUIRED", result.getString("result"));
        // Nothing is credited while the challenge is open.
        assertEquals(0, balance());
        // The card holder's browser answers the challenge at the issuer's url.
        HttpURLConnection answer = (HttpURLConnection) new URL(result.getJSONObject("threeDS1Challenge")
                .getString("issuerURL")).openConnection();
        answer.setRequestMethod("POST");
        // getResponseCode sends the POST; a 200 answer is needed before the balance is checked.
        assertEquals(200, answer.getResponseCode());
        // The amount is credited only once the challenge is answered.
        assertEquals(1000, balance());
    }

    @Test
    public void autoloadRulesMerchantInitiatedCardThresholdWithinLimitsAndUnknownIdRefused() throws Exception {
        // An autoload charges the card later without its holder (a merchant-initiated transaction).
        refused(topUp("completeTopUpWithNewCard", "newCardPaymentData", card("4242424242424242"), 1000,
                new JSONObject().put("autoloadThreshold", 500)));
        // The refused top-up left no autoload behind.
        refused(page.call("getAutoload"));
        String autoloadId = autoload();
        // 5001 is one above the 5000 maximum threshold.
        refused(page.call("updateAutoload", new JSONObject().put("svaAutoloadId", autoloadId).put("status", "ACTIVE")
                .put("threshold", new JSONObject().put("amount", 5001))
                .put("amount", new JSONObject().put("amount", 10000))));
        // The refused update left the threshold at 500.
        assertEquals(500, ok(page.call("getAutoload")).getJSONObject("threshold").getLong("amount"));
        ok(page.call("deleteAutoload", new JSONObject().put("svaAutoloadId", autoloadId)));
        // After deletion there is no autoload to read.
        refused(page.call("getAutoload"));
        // Deleting an id that no longer exists is refused rather than ignored.
        refused(page.call("deleteAutoload", new JSONObject().put("svaAutoloadId", autoloadId)));
    }
}
