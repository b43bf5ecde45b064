/*
 * Drives the order jobs through the page's bridge and checks each reply's products, line items and
 * totals. Every test opens a new WebPage. Most tests create an order through one of five create
 * calls, and some then add, remove or finalise, since those calls act on the order the app created
 * last. Each call passes through data(), which fails the test on an unsuccessful reply. The ABT,
 * finalise and barcode checks first make an account through the bridge, and the finalise test also
 * writes a saved card and a balance into the page's backend for the payment options to show.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import backend.CardRoutes;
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
 * The order jobs through the bridge, as the page calls them, against the stand-in backend's product data
 * (stubs/backend/data/products.json): creating an order, adding and removing its products, finalising it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderBridgeTest {

    /**
     * A new page for each test, built in start() and closed in stop(), so no account or order
     * carries over from one test to the next.
     */
    private WebPage page;

    @Before
    public void start() throws Exception {
        page = new WebPage();
    }

    @After
    public void stop() {
        page.close();
    }

    /**
     * Fails with the method name and the whole reply when success is false; otherwise returns the
     * reply's data object, or null when it has none, as optJSONObject gives.
     */
    private JSONObject data(String method, JSONObject options) throws Exception {
        JSONObject reply = page.call(method, options);
        assertTrue(method + ": " + reply, reply.getBoolean("success"));
        return reply.optJSONObject("data");
    }

    /**
     * Keeps the order of availableProducts, so the list comparisons below also check the order the
     * products come in.
     */
    private static List<String> names(JSONObject order) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray products = order.getJSONArray("availableProducts");
        for (int i = 0; i < products.length(); i++) {
            names.add(products.getJSONObject(i).getString("name"));
        }
        return names;
    }

    /**
     * The SINGLE and ADULT keys give an order offering Adult Single, Child Single and Day Pass,
     * with no line items yet.
     */
    private JSONObject singlesOrder() throws Exception {
        return data("createOrderWithSelectionKeys",
                new JSONObject().put("selectionKeys", new JSONArray().put("SINGLE").put("ADULT")));
    }

    /** Adult Single (product 1, 250 a ticket) to the current order. */
    private JSONObject add(int quantity) throws Exception {
        // Acts on the order the last create call left in the app, so every caller creates one
        // first.
        return data("addProductToOrder", new JSONObject().put("productId", 1).put("quantity", quantity));
    }

    /**
     * Reads amount from the order's totalPrice object; with product 1 at 250, two tickets read 500
     * and three read 750.
     */
    private static int total(JSONObject order) throws Exception {
        return order.getJSONObject("totalPrice").getInt("amount");
    }

    /** An ABT token of a new account: the account's enrolled barcode token. */
    private String accountTokenId() throws Exception {
        data("accountCreate", new JSONObject().put("username", "ann@example.com").put("password", "Secret123"));
        data("enrolBarcodeToken", new JSONObject().put("label", "Phone"));
        // The one enrolled token is the first entry getAccountTokensInfo lists, and its id is what
        // the ABT create calls take as accountTokenId.
        return data("getAccountTokensInfo", new JSONObject()).getJSONArray("tokens").getJSONObject(0).getString("id");
    }

    /**
     * The same name fills name, shortName and longName; subBrand is empty and the zone id is the
     * string 1.
     */
    private static JSONObject station(int id, String name) throws Exception {
        return new JSONObject().put("stationId", id).put("name", name).put("shortName", name).put("longName", name)
                .put("subBrand", "").put("zoneId", "1");
    }

    @Test
    public void createOrderWithSelectionKeys() throws Exception {
        JSONObject order = singlesOrder();
        assertEquals(List.of("Adult Single", "Child Single", "Day Pass"), names(order));
        assertEquals(0, order.getJSONArray("lineItems").length());
    }

    @Test
    public void createOrderWithStations() throws Exception {
        JSONObject order = data("createOrderWithStations", new JSONObject()
                .put("originStation", station(101, "Harbour")).put("destinationStation", station(102, "Central")));
        // The product names join the origin and destination names with a dash.
        assertEquals(List.of("Harbour - Central Single", "Harbour - Central Return"), names(order));
        assertEquals(101, order.getJSONObject("originStation").getInt("stationId"));
    }

    @Test
    public void createFlatFareOrder() throws Exception {
        assertEquals(List.of("Flat Fare"), names(data("createFlatFareOrder", new JSONObject())));
    }

    @Test
    public void createABTOrder() throws Exception {
        JSONObject order = data("createABTOrder", new JSONObject().put("accountTokenId", accountTokenId()));
        assertEquals(List.of("Weekly Cap", "Monthly Cap"), names(order));
    }

    @Test
    public void createABTOrderWithSelectionKeys() throws Exception {
        JSONObject order = data("createABTOrderWithSelectionKeys", new JSONObject()
                .put("accountTokenId", accountTokenId()).put("selectionKeys", new JSONArray().put("ABT_MONTHLY")));
        // The ABT_MONTHLY key narrows the Weekly Cap and Monthly Cap that createABTOrder offers
        // down to Monthly Cap.
        assertEquals(List.of("Monthly Cap"), names(order));
    }

    @Test
    public void addProductToOrder() throws Exception {
        singlesOrder();
        JSONObject order = add(3);
        // 3 × 250 = 750, and all three tickets are one line item with quantity 3.
        assertEquals(750, total(order));
        assertEquals(3, order.getJSONArray("lineItems").getJSONObject(0).getInt("quantity"));
    }

    @Test
    public void removeProductFromOrder() throws Exception {
        singlesOrder();
        add(3);
        // Taking one of the three away leaves 2 × 250 = 500.
        JSONObject order = data("removeProductFromOrder", new JSONObject().put("productId", 1).put("quantity", 1));
        assertEquals(500, total(order));
    }

    /** The payment options list the account's saved card and its stored value balance. */
    @Test
    public void finaliseOrder() throws Exception {
        String accountId = data("accountCreate", new JSONObject().put("username", "ann@example.com")
                .put("password", "Secret123")).getString("accountId");
        // The saved card and the 1200 balance go straight into the backend's maps under the new
        // account id, before the order is finalised.
        Backend backend = page.standIn.server.backend;
        backend.savedCards.put(accountId, List.of(new CardRoutes.Card("4242424242424242", "Ann Example", "1230",
                false)));
        backend.storedValueBalances.put(accountId, 1200);
        singlesOrder();
        add(2);
        JSONObject finalised = data("finaliseOrder", new JSONObject());
        // Two tickets at 250 make 500, and all of it is due.
        assertEquals(500, total(finalised));
        assertEquals(500, finalised.getJSONObject("paymentDue").getInt("amount"));
        assertFalse(finalised.getString("finalisedOrderId").isEmpty());
        JSONObject options = finalised.getJSONObject("availablePaymentOptions");
        assertTrue(options.toString(), options.has("newCardPaymentOption"));
        assertTrue(options.toString(), options.has("googlePayPaymentOption"));
        assertEquals("4242", options.getJSONArray("savedCards").getJSONObject(0).getString("lastFour"));
        assertTrue(options.getBoolean("supportsStoredValue"));
        assertEquals(1200, options.getJSONObject("storedValueInfo").getJSONObject("balance").getInt("amount"));
    }

    @Test
    public void getBelrimexBarcode() throws Exception {
        String accountId = data("accountCreate", new JSONObject().put("username", "ann@example.com")
                .put("password", "Secret123")).getString("accountId");
        String barcode = data("getBelrimexBarcode", new JSONObject()).getString("belrimexBarcode");
        // The IIN and the account id's digits, then a Luhn check digit over both.
        assertEquals("600000" + accountId.replaceAll("[^0-9]", ""), barcode.substring(0, barcode.length() - 1));
        // Luhn sum from the right: i = 0 is the check digit, taken as is, and every second digit
        // is doubled with the doubled value's digits added, so 7 counts as 14, then 1 + 4 = 5.
        int sum = 0;
        for (int i = 0; i < barcode.length(); i++) {
            int digit = barcode.charAt(barcode.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 % 10 + digit * 2 / 10;
        }
        // A valid barcode's sum is a multiple of ten.
        assertEquals(barcode, 0, sum % 10);
    }
}
