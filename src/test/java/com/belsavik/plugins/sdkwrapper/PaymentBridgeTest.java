/*
 * Pays for orders through the page's bridge and checks both the replies and what the backend holds
 * afterwards. Each test gets a fresh WebPage and a new signed-up account from start(); most then
 * finalise an order with finalisedOrder() before a purchase call, because a purchase pays the
 * order the app last finalised. Successful replies are unwrapped by data() and failed ones by
 * refused(), which returns the error object so its code can be compared with a PurchaseError
 * constant. Google Pay readiness and sheet data live on GooglePayForTests as static settings,
 * which stop() resets so one test cannot pass them on to the next.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.error2.PurchaseError;
import com.google.android.gms.wallet.GooglePayForTests;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The payment jobs through the bridge, as the page calls them: paying the order finaliseOrder left (two Adult
 * Singles, 500) by card, saved card, stored value, split payment, 3DS and Google Pay, and the saved cards. The Google
 * Pay stand-in is not ready and cancels its sheet unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

    /**
     * Smallest Google Pay request used here: only the API version, passed as a JSON string rather
     * than a nested object.
     */
    private static final String GOOGLE_PAY_API_VERSION = "{\"apiVersion\":2,\"apiVersionMinor\":0}";

    private WebPage page;
    /**
     * Id of the account start() creates; tests use it as the key when seeding and reading the
     * backend's stored value balances.
     */
    private String accountId;


    @Before
    public void start() throws Exception {
        page = new WebPage();
        // Every test runs with this account signed in, since it is created before each test body.
        accountId = data("accountCreate", new JSONObject().put("username", "ann@example.com")
                .put("password", "Secret123")).getString("accountId");
    }

    @After
    public void stop() {
        page.close();
        // The Google Pay settings are static, so they go back to not ready and no payment data,
        // the state the other tests rely on.
        GooglePayForTests.setReadyToPay(false);
        GooglePayForTests.setPaymentData(null);
    }

    private JSONObject data(String method, JSONObject options) throws Exception {
        JSONObject reply = page.call(method, options);
        assertTrue(method + ": " + reply, reply.getBoolean("success"));
        return reply.optJSONObject("data");
    }

    /**
     * Fails the test if the call succeeded; otherwise returns the error object, whose code field
     * holds the failure code as a string.
     */
    private JSONObject refused(String method, JSONObject options) throws Exception {
        JSONObject reply = page.call(method, options);
        assertFalse(method + ": " + reply, reply.getBoolean("success"));
        return reply.getJSONObject("error");
    }

    /** Finalises an order of two Adult Singles (500), which the purchase calls then pay. */
    private JSONObject finalisedOrder() throws Exception {
        // Only the SINGLE key here; two of product 1 at 250 make the 500 total every purchase
        // below pays.
        data("createOrderWithSelectionKeys", new JSONObject().put("selectionKeys", new JSONArray().put("SINGLE")));
        data("addProductToOrder", new JSONObject().put("productId", 1).put("quantity", 2));
        // Returns the finalised order, whose availablePaymentOptions the Google Pay purchase reads
        // its request JSONs from.
        return data("finaliseOrder", new JSONObject());
    }

    /**
     * Holder, expiry, security code, postal code and email stay fixed; only the number changes,
     * and it is what separates the declined and challenge cases from the approved ones below.
     */
    private static JSONObject card(String number) throws Exception {
        return new JSONObject().put("cardholderName", "Ann Example").put("fullPan", number)
                .put("cardExpiryDate", "1230").put("securityCode", "123").put("postalCode", "12345")
                .put("emailAddress", "ann@example.com");
    }

    private static JSONObject newCard(JSONObject card) throws Exception {
        return new JSONObject().put("newCardPaymentData", card);
    }

    /**
     * The one 3DS version the 3DS purchases declare; with it the plain card completes with SUCCESS
     * instead of a challenge.
     */
    private static JSONArray threeDsVersions() {
        return new JSONArray().put("2.1.0");
    }

    /** The saved cards as getSavedCards lists them. */
    private JSONArray savedCards() throws Exception {
        return data("getSavedCards", new JSONObject()).getJSONArray("savedCards");
    }

    /** Buys the order with a new card saved with it, and returns that card as getSavedCards lists it. */
    private JSONObject savedCard() throws Exception {
        // Buying with shouldSave set is what stores the card; the purchase uses up this finalised
        // order, so callers finalise another before paying again.
        finalisedOrder();
        data("completePurchaseWithNewCard", newCard(card("5555555555554444").put("shouldSave", true)));
        // The new account had no cards, so the one just saved is at index 0.
        return savedCards().getJSONObject(0);
    }

    /**
     * Pays with the savedToken of the listed card plus a security code, which getSavedCards marks
     * as required.
     */
    private static JSONObject savedCardPayment(JSONObject card) throws Exception {
        return new JSONObject().put("token", card.getString("savedToken")).put("securityCode", "123")
                .put("emailAddress", "ann@example.com");
    }

    /**
     * The tokenization token is itself a JSON string nested inside the outer JSON, holding the
     * given token and the VISA network; the whole is returned as a string so two calls with one
     * token compare equal.
     */
    private static String googlePayData(String token) throws Exception {
        return new JSONObject().put("email", "ann@example.com").put("paymentMethodData", new JSONObject()
                .put("info", new JSONObject().put("cardNetwork", "VISA").put("billingAddress", new JSONObject()
                        .put("name", "Ann Example").put("postalCode", "12345").put("countryCode", "US")
                        .put("administrativeArea", "NY")))
                .put("tokenizationData", new JSONObject().put("token",
                        new JSONObject().put("token", token).put("network", "VISA").toString()))).toString();
    }

    @Test
    public void completePurchaseWithNewCard() throws Exception {
        finalisedOrder();
        data("completePurchaseWithNewCard", newCard(card("4242424242424242")));
        // The bought tickets are in the next wallet sync, with their product's symbols and strapline.
        data("syncWallet", new JSONObject());
        JSONArray active = data("getWalletContents", new JSONObject()).getJSONArray("active");
        // Two active tickets, one for each Adult Single bought.
        assertEquals(2, active.length());
        assertEquals("S", active.getJSONObject(0).getJSONArray("ticketSymbols").getString(0));
        assertEquals("One journey in zones 1-2", active.getJSONObject(0).getString("ticketStrapline"));
    }

    @Test
    public void aDeclinedCardAndAPurchaseWithoutAFinalisedOrderAreRefused() throws Exception {
        finalisedOrder();
        // The declining number gives PAYMENT_DECLINED, which the reply carries as the constant's
        // string value.
        assertEquals(String.valueOf(PurchaseError.PAYMENT_DECLINED),
                refused("completePurchaseWithNewCard", newCard(card("4000000000000002"))).getString("code"));

        // A new app has finalised no order.
        page.close();
        page = new WebPage();
        assertEquals(String.valueOf(PurchaseError.ERROR_CODE_118),
                refused("completePurchaseWithNewCard", newCard(card("4242424242424242"))).getString("code"));
    }

    @Test
    public void getSavedCards() throws Exception {
        // A new account lists no saved cards.
        assertEquals(0, savedCards().length());
        JSONObject card = savedCard();
        assertEquals("4444", card.getString("lastFour"));
        assertEquals("Ann Example", card.getString("cardholderName"));
        // A saved card asks for its security code again, which is why savedCardPayment always
        // sends one.
        assertTrue(card.getBoolean("requiresSecurityCode"));
    }

    @Test
    public void updateSavedCard() throws Exception {
        JSONObject card = savedCard();
        // The whole listed card goes back as cardToUpdate, and the new fields use expiryDate and
        // postCode, not the cardExpiryDate and postalCode of the purchase data.
        data("updateSavedCard", new JSONObject().put("cardToUpdate", card).put("updatedCardData", new JSONObject()
                .put("cardholderName", "Ann B Example").put("expiryDate", "1131").put("postCode", "54321")));
        JSONObject updated = savedCards().getJSONObject(0);
        assertEquals("Ann B Example", updated.getString("cardholderName"));
        assertEquals("1131", updated.getString("expiryDate"));
    }

    @Test
    public void removeSavedCard() throws Exception {
        // The card is passed back whole, as getSavedCards listed it.
        data("removeSavedCard", new JSONObject().put("cardToRemove", savedCard()));
        assertEquals(0, savedCards().length());
    }

    @Test
    public void completePurchaseWithSavedCard() throws Exception {
        JSONObject card = savedCard();
        finalisedOrder();
        data("completePurchaseWithSavedCard", new JSONObject().put("savedCardPaymentData", savedCardPayment(card)));
        data("syncWallet", new JSONObject());
        // Four active tickets: two from the purchase inside savedCard() and two from this one.
        assertEquals(4, data("getWalletContents", new JSONObject()).getJSONArray("active").length());
    }

    @Test
    public void completePurchaseWithStoredValue() throws Exception {
        // Seeds 10000 straight into the backend's balance map before the order is finalised.
        page.standIn.server.backend.storedValueBalances.put(accountId, 10000);
        finalisedOrder();
        assertFalse(data("completePurchaseWithStoredValue", new JSONObject()).getString("purchaseId").isEmpty());
        // 10000 − 500 = 9500, the balance left after paying the order.
        assertEquals(Integer.valueOf(9500), page.standIn.server.backend.storedValueBalances.get(accountId));
    }

    @Test
    public void storedValueShortOfTheTotalIsRefused() throws Exception {
        // 100 is short of the 500 total, so the purchase is refused and the balance stays at 100,
        // untouched.
        page.standIn.server.backend.storedValueBalances.put(accountId, 100);
        finalisedOrder();
        JSONObject error = refused("completePurchaseWithStoredValue", new JSONObject());
        assertEquals(String.valueOf(PurchaseError.SVA_INSUFFICIENT_FUNDS), error.getString("code"));
        assertEquals(Integer.valueOf(100), page.standIn.server.backend.storedValueBalances.get(accountId));
    }

    @Test
    public void completePurchaseWithSplitPayment() throws Exception {
        finalisedOrder();
        // The two amounts, 400 + 100, add up to the 500 total.
        data("completePurchaseWithSplitPayment", new JSONObject()
                .put("firstPaymentData", card("4242424242424242")).put("firstPaymentAmount", 400)
                .put("secondPaymentData", card("5555555555554444")).put("secondPaymentAmount", 100));
        data("syncWallet", new JSONObject());
        // Splitting the payment over two cards still gives one set of two tickets.
        assertEquals(2, data("getWalletContents", new JSONObject()).getJSONArray("active").length());
    }

    @Test
    public void complete3DSPurchaseWithNewCard() throws Exception {
        finalisedOrder();
        JSONObject result = data("complete3DSPurchaseWithNewCard", newCard(card("4242424242424242"))
                .put("supported3DSVersions", threeDsVersions()));
        assertEquals("SUCCESS", result.getString("result"));
        assertFalse(result.getString("purchaseId").isEmpty());
    }

    @Test
    public void aThreeDsCardAnswersWithAChallenge() throws Exception {
        finalisedOrder();
        // With this number and version 1.0.2 the reply is a 3DS1 challenge instead of a result;
        // only a non-empty issuer URL is checked.
        JSONObject result = data("complete3DSPurchaseWithNewCard", newCard(card("4000000000003063"))
                .put("supported3DSVersions", new JSONArray().put("1.0.2")));
        assertFalse(result.toString(), result.getJSONObject("threeDS1Challenge").getString("issuerURL").isEmpty());
    }

    @Test
    public void complete3DSPurchaseWithSavedCard() throws Exception {
        JSONObject card = savedCard();
        finalisedOrder();
        JSONObject result = data("complete3DSPurchaseWithSavedCard", new JSONObject()
                .put("savedCardPaymentData", savedCardPayment(card)).put("supported3DSVersions", threeDsVersions()));
        assertEquals("SUCCESS", result.getString("result"));
    }

    /** Available once Google Pay answers that it is ready to pay (the stand-in is not, unless a test says so). */
    @Test
    public void isGooglePayAvailable() throws Exception {
        JSONObject request = new JSONObject().put("isReadyToPayRequestJson", GOOGLE_PAY_API_VERSION);
        // Not ready by default, so the answer is unavailable until readiness is switched on.
        assertFalse(data("isGooglePayAvailable", request).getBoolean("isAvailable"));
        GooglePayForTests.setReadyToPay(true);
        assertTrue(data("isGooglePayAvailable", request).getBoolean("isAvailable"));
    }

    /** The sheet's payment data comes back under "value"; a cancelled sheet gives none. */
    @Test
    public void requestGooglePaySheet() throws Exception {
        JSONObject request = new JSONObject().put("paymentDataRequestJson", GOOGLE_PAY_API_VERSION);
        JSONObject cancelled = data("requestGooglePaySheet", request);
        // A cancelled sheet may give no data object at all, so both null and an object without
        // value pass.
        assertFalse(String.valueOf(cancelled), cancelled != null && cancelled.has("value"));
        GooglePayForTests.setPaymentData(googlePayData("gp-4242"));
        // The sheet's data comes back as exactly the string that was set.
        assertEquals(googlePayData("gp-4242"), data("requestGooglePaySheet", request).getString("value"));
    }

    @Test
    public void completePurchaseWithGooglePay() throws Exception {
        // Readiness and payment data are set before finalising, so every Google Pay call below
        // sees them.
        GooglePayForTests.setReadyToPay(true);
        GooglePayForTests.setPaymentData(googlePayData("gp-4242"));
        // The finalised order carries the Google Pay request JSONs that are passed back to
        // isGooglePayAvailable and requestGooglePaySheet.
        JSONObject googlePay = finalisedOrder().getJSONObject("availablePaymentOptions")
                .getJSONObject("googlePayPaymentOption");
        assertTrue(data("isGooglePayAvailable", new JSONObject()
                .put("isReadyToPayRequestJson", googlePay.getString("isReadyToPayRequestJson")))
                .getBoolean("isAvailable"));
        // The sheet's PaymentData JSON, under "value", is what the page hands the purchase.
        String paymentData = data("requestGooglePaySheet", new JSONObject()
                .put("paymentDataRequestJson", googlePay.getString("paymentDataRequestJson"))).getString("value");
        assertEquals("ann@example.com", new JSONObject(paymentData).getString("email"));

        // The string from the sheet is handed to the purchase unchanged.
        data("completePurchaseWithGooglePay", new JSONObject().put("paymentData", paymentData));
        data("syncWallet", new JSONObject());
        assertEquals(2, data("getWalletContents", new JSONObject()).getJSONArray("active").length());
    }
}
