/*
 * Checks the wallet, refund, receipt, station and event calls of the bridge against a Backend
 * object, issuing tickets straight into it with WalletRoutes.issueTicket and reading back what the
 * page reports. Issued tickets reach the page's wallet only through syncWallet, so most tests
 * issue, sync, then query; getWalletStatus without a sync shows the stored count lagging behind.
 * Tests also change issued Ticket objects (product, activation starts, removal from walletTickets)
 * and observe the effect at the next sync or refund call. Events are gathered by posting onEvent
 * once and reading every reply sent to that subscription.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import backend.OrderRoutes;
import backend.WalletRoutes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The wallet, ticket and station jobs through the bridge, as the page calls them, for a signed-in account whose
 * tickets the stand-in issues.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBridgeTest {

    /**
     * One day in milliseconds, 86,400,000, the unit for validity windows around now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private WebPage page;
    private Backend backend;
    private String accountId;

    @Before
    public void start() throws Exception {
        page = new WebPage();
        backend = page.standIn.server.backend;
        // The accountId from the create reply is what issueTicket and walletTickets key tickets
        // by.
        accountId = data(page.call("accountCreate", new JSONObject()
                .put("username", "ann@example.com").put("password", "Secret123"))).getString("accountId");
    }

    @After
    public void stop() throws Exception {
        page.close();
    }

    private static JSONObject data(JSONObject reply) throws Exception {
        assertTrue(reply.toString(), reply.getBoolean("success"));
        // Returns null when the reply has no data object; callers that chain reads need data
        // present.
        return reply.optJSONObject("data");
    }

    private JSONObject call(String method) throws Exception {
        return data(page.call(method));
    }

    private JSONObject callWithTicket(String method, String ticketId) throws Exception {
        return data(page.call(method, new JSONObject().put("ticketId", ticketId)));
    }

    private WalletRoutes.Ticket issue(long validFrom, long validTo) {
        // Only the validity window varies; name, price 250 USD and the remaining arguments are
        // fixed for every ticket.
        return WalletRoutes.issueTicket(backend, accountId, "Day pass", 250, "USD", validFrom, validTo, 2, 60);
    }

    private WalletRoutes.Ticket issueLive() {
        long now = System.currentTimeMillis();
        // Valid from a day ago to a day ahead, so the ticket is active whenever the test runs.
        return issue(now - DAY, now + DAY);
    }

    private static List<String> ids(JSONArray tickets) throws Exception {
        List<String> ids = new ArrayList<>();
        // Keeps the bridge's order, so comparisons with List.of also check ordering.
        for (int i = 0; i < tickets.length(); i++) {
            ids.add(tickets.getJSONObject(i).getString("ticketId"));
        }
        return ids;
    }

    private static List<String> types(List<JSONObject> events) throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject event : events) {
            // Each event reply wraps its payload in data, whose type names the event.
            types.add(data(event).getString("type"));
        }
        return types;
    }

    private static Set<Integer> stationIds(JSONObject stations) throws Exception {
        // A TreeSet drops duplicates and order, so destinations are compared as sets.
        Set<Integer> ids = new TreeSet<>();
        JSONArray list = stations.getJSONArray("stations");
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getInt("stationId"));
        }
        return ids;
    }

    @Test
    public void syncWallet() throws Exception {
        issueLive();
        JSONObject status = call("syncWallet");
        // One live ticket issued gives one active after the sync; a sync date above 0 shows the
        // sync was recorded.
        assertEquals(1, status.getInt("active"));
        assertTrue(status.getLong("lastSynchronisationDate") > 0);
    }

    /** A ticket shows what the catalogue says of its product: symbols, strapline, fare type, refund, journey. */
    @Test
    public void getWalletContents() throws Exception {
        WalletRoutes.Ticket ticket = issueLive();
        // Products 2 and 201 come from the backend catalogue and replace the ticket's product
        // before the sync.
        ticket.product = OrderRoutes.product(backend, 2);
        WalletRoutes.Ticket fare = issueLive();
        fare.product = OrderRoutes.product(backend, 201);
        call("syncWallet");
        JSONArray active = call("getWalletContents").getJSONArray("active");
        // Active tickets come back in issue order here.
        assertEquals(List.of(ticket.id, fare.id), ids(active));
        JSONObject single = active.getJSONObject(0);
        assertEquals("Day pass", single.getString("productName"));
        assertEquals(250, single.getJSONObject("price").getInt("amount"));
        // Product 2 gives symbols S and C, a SINGLE fare and self-service refund; product 201 has
        // no self-service refund but an origin and a destination.
        assertEquals("[\"S\",\"C\"]", single.getJSONArray("ticketSymbols").toString());
        assertEquals("SINGLE", single.getString("fareType"));
        assertTrue(single.getBoolean("isSelfServiceRefundEnabled"));
        JSONObject journey = active.getJSONObject(1);
        assertFalse(journey.getBoolean("isSelfServiceRefundEnabled"));
        assertEquals("Harbour", journey.getJSONObject("origin").getString("name"));
        assertEquals("Central", journey.getJSONObject("destination").getString("name"));
    }

    @Test
    public void getWalletStatus() throws Exception {
        issueLive();
        call("syncWallet");
        // Issued after the sync, so not yet in the stored count.
        issueLive();
        // The status counts the stored tickets, without a sync.
        assertEquals(1, call("getWalletStatus").getInt("active"));
    }

    /** The stations the backend lists, hidden ones left out, sorted by name. */
    @Test
    public void getOriginStations() throws Exception {
        List<String> expected = new ArrayList<>();
        for (JSONObject station : backend.stations.values()) {
            // optBoolean defaults to false, so a station without a hidden flag counts as shown.
            if (!station.optBoolean("hidden")) {
                expected.add(station.getString("name"));
            }
        }
        // Sorted by name to match the order the bridge returns.
        Collections.sort(expected);
        List<String> names = new ArrayList<>();
        JSONArray stations = call("getOriginStations").getJSONArray("stations");
        for (int i = 0; i < stations.length(); i++) {
            names.add(stations.getJSONObject(i).getString("name"));
        }
        assertEquals(expected, names);
    }

    @Test
    public void getDestinationStations() throws Exception {
        int served = 0;
        JSONArray origins = call("getOriginStations").getJSONArray("stations");
        for (int i = 0; i < origins.length(); i++) {
            int origin = origins.getJSONObject(i).getInt("stationId");
            Set<Integer> destinations = stationIds(data(page.call("getDestinationStations",
                    new JSONObject().put("originStationId", origin))));
            // getOrDefault gives an empty set for an origin the backend lists no destinations for,
            // and the bridge must then return none.
            assertTrue(backend.stationDestinations.getOrDefault(origin, Set.of()).containsAll(destinations));
            served += destinations.size();
        }
        // At least one origin must have destinations, or every subset check above would pass on
        // empty sets.
        assertTrue(served > 0);
        // An origin the backend does not know has no destinations.
        assertTrue(stationIds(data(page.call("getDestinationStations",
                new JSONObject().put("originStationId", -1)))).isEmpty());
    }

    /** A ticket is refunded in full, unless its product cannot be refunded (the Day Pass). */
    @Test
    public void requestTicketRefundPreview() throws Exception {
        WalletRoutes.Ticket ticket = issueLive();
        WalletRoutes.Ticket dayPass = issueLive();
        // Product 3 is the one that cannot be refunded.
        dayPass.product = OrderRoutes.product(backend, 3);
        call("syncWallet");
        JSONObject preview = callWithTicket("requestTicketRefundPreview", ticket.id);
        // Joining with commas equals one quoted id only when the list holds exactly that ticket.
        assertEquals(JSONObject.quote(ticket.id), preview.getJSONArray("refundableTicketIds").join(","));
        assertEquals(0, preview.getJSONArray("nonRefundableTicketIds").length());
        // The full price, 250, is refunded; for the non-refundable ticket the amount is 0.
        assertEquals(250, preview.getJSONObject("refundAmount").getInt("amount"));

        preview = callWithTicket("requestTicketRefundPreview", dayPass.id);
        assertEquals(JSONObject.quote(dayPass.id), preview.getJSONArray("nonRefundableTicketIds").join(","));
        assertEquals(0, preview.getJSONObject("refundAmount").getInt("amount"));
    }

    /** A live ticket is refunded after its preview, and the next sync moves it to the historical tickets. */
    @Test
    public void confirmTicketRefund() throws Exception {
        WalletRoutes.Ticket ticket = issueLive();
        call("syncWallet");
        callWithTicket("requestTicketRefundPreview", ticket.id);
        // confirmTicketRefund takes no ticket id; it acts on the preview requested just before.
        data(page.call("confirmTicketRefund"));
        // The backend's Ticket object itself is marked REFUNDED.
        assertEquals("REFUNDED", ticket.finalState);
        call("syncWallet");
        // After the next sync the refunded ticket is the only historical one.
        assertEquals(List.of(ticket.id), ids(call("getHistoricalTickets").getJSONArray("tickets")));
    }

    @Test
    public void requestTicketReceipt() throws Exception {
        WalletRoutes.Ticket ticket = issueLive();
        call("syncWallet");
        JSONObject toast = callWithTicket("requestTicketReceipt", ticket.id);
        assertEquals("success", toast.getString("severity"));
        // The backend counts exactly one receipt request for this ticket.
        assertEquals(Integer.valueOf(1), backend.receiptRequests.get(ticket.id));
    }

    @Test
    public void onEvent() throws Exception {
        issueLive();
        // post returns a subscription id; replies to it keep accumulating while the test runs.
        String subscription = page.post("onEvent", new JSONObject());
        call("syncWallet");
        List<JSONObject> events = page.repliesTo(subscription);
        assertEquals(List.of("walletSync"), types(events));
        // The event's data carries the same active count as the sync status.
        assertEquals(1, data(events.get(0)).getJSONObject("data").getInt("active"));
    }

    // Rules

    @Test
    public void theWalletJobsSortTicketsByStatusAndDates() throws Exception {
        long now = System.currentTimeMillis();
        // Windows: live from -1 to +1 day, later from +7 to +8 days, expired from -30 to -29 days.
        WalletRoutes.Ticket live = issue(now - DAY, now + DAY);
        WalletRoutes.Ticket later = issue(now + 7 * DAY, now + 8 * DAY);
        WalletRoutes.Ticket expired = issue(now - 30 * DAY, now - 29 * DAY);

        JSONObject status = call("syncWallet");
        // One ticket in each of active, notYetValid and finalState; none is inactive.
        assertEquals(1, status.getInt("active"));
        assertEquals(1, status.getInt("notYetValid"));
        assertEquals(1, status.getInt("finalState"));
        assertEquals(0, call("getWalletStatus").getInt("inactive"));

        JSONObject contents = call("getWalletContents");
        assertEquals(List.of(live.id), ids(contents.getJSONArray("active")));
        assertEquals(List.of(later.id), ids(contents.getJSONArray("notYetValid")));
        assertEquals(List.of(expired.id), ids(contents.getJSONArray("finalState")));

        // contains rather than equality, so available tickets may list more than the live one.
        assertTrue(ids(call("getAvailableTickets").getJSONArray("tickets")).contains(live.id));
        // The expired ticket is the only historical one.
        assertEquals(List.of(expired.id), ids(call("getHistoricalTickets").getJSONArray("tickets")));
    }

    @Test
    public void aSyncDeletesATicketTheBackendNoLongerHolds() throws Exception {
        WalletRoutes.Ticket kept = issueLive();
        WalletRoutes.Ticket dropped = issueLive();
        call("syncWallet");
        // Removed from the backend after a sync, so the wallet still holds it until the next sync
        // drops it.
        backend.walletTickets.get(accountId).remove(dropped);

        call("syncWallet");
        assertEquals(List.of(kept.id), ids(call("getWalletContents").getJSONArray("active")));
    }

    @Test
    public void aUsedTicketIsNotRefunded() throws Exception {
        long now = System.currentTimeMillis();
        WalletRoutes.Ticket ticket = issueLive();
        // Two activations, five and three hours ago, make the ticket used.
        ticket.activationStarts.add(now - 5 * 60 * 60 * 1000L);
        ticket.activationStarts.add(now - 3 * 60 * 60 * 1000L);
        call("syncWallet");

        JSONObject preview = callWithTicket("requestTicketRefundPreview", ticket.id);
        // A used ticket is listed as non-refundable, the confirm is refused and the backend ticket
        // keeps no final state.
        assertEquals(JSONObject.quote(ticket.id), preview.getJSONArray("nonRefundableTicketIds").join(","));
        assertFalse(page.call("confirmTicketRefund").getBoolean("success"));
        assertNull(ticket.finalState);

        // A ticket used after its preview is refused too, and stays in the wallet.
        WalletRoutes.Ticket usedLater = issueLive();
        call("syncWallet");
        callWithTicket("requestTicketRefundPreview", usedLater.id);
        // Activated after the preview but before the confirm; the refusal shows the confirm looks
        // at use at that time, not only at preview time.
        usedLater.activationStarts.add(now);
        assertFalse(page.call("confirmTicketRefund").getBoolean("success"));
        assertTrue(call("getWalletContents").toString().contains(usedLater.id));
    }

    @Test
    public void onEventForwardsTheAccountWalletAndTokenEvents() throws Exception {
        String subscription = page.post("onEvent", new JSONObject());
        // Logout comes first so the subscription sees the logout and login events.
        call("accountLogout");
        data(page.call("accountLogin", new JSONObject().put("username", "ann@example.com")
                .put("password", "Secret123")));
        call("syncWallet");
        // Enrolling a barcode token emits barcodeTokenUpdated after the explicit sync's
        // walletSync.
        data(page.call("enrolBarcodeToken", new JSONObject().put("label", "Phone")));
        // Logging out syncs the wallet and deletes the stored barcode token first.
        assertEquals(List.of("walletSync", "barcodeTokenUpdated", "logout", "login", "walletSync",
                "barcodeTokenUpdated"), types(page.repliesTo(subscription)));
    }
}
