package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.model3.Itinerary;
import app.station.model.Station;
import auth.Credentials;
import backend.Backend;
import backend.WalletRoutes;
import events.BarcodeTokenUpdatedEvent;
import events.DispatchTask;
import events.Dispatcher;
import events.LoginEvent;
import events.LogoutEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;
import wallet.WalletCard;
import wallet.WalletContents;
import wallet.WalletLimits;

/**
 * The wallet and station jobs through the facades their actions call, on the SDK's locator, for a logged-in
 * account, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletApiTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private StandInSdk standIn;
    private Backend backend;
    private ServiceLocator sdk;
    private DeviceGateway wallet;
    private String accountId;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        backend = standIn.server.backend;
        sdk = standIn.sdk();
        wallet = new DeviceGateway(sdk, new ServiceBinding(sdk));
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

    private WalletRoutes.Ticket issue(String product, long validFrom, long validTo) {
        return WalletRoutes.issueTicket(backend, accountId, product, 250, "USD", validFrom, validTo, 2, 60);
    }

    private static List<String> ids(List<?> cards) {
        List<String> ids = new ArrayList<>();
        for (Object card : cards) {
            ids.add(((WalletCard) card).getTicketId());
        }
        return ids;
    }

    @Test
    public void syncWalletAndTheWalletJobsSortTicketsByStatusAndDates() {
        long now = System.currentTimeMillis();
        WalletRoutes.Ticket live = issue("Day pass", now - DAY, now + DAY);
        WalletRoutes.Ticket later = issue("Next week", now + 7 * DAY, now + 8 * DAY);
        WalletRoutes.Ticket expired = issue("Last month", now - 30 * DAY, now - 29 * DAY);

        WalletLimits status = (WalletLimits) value(wallet.syncWallet());
        assertEquals(1, status.getActive());
        assertEquals(1, status.getNotYetValid());
        assertEquals(1, status.getFinalState());
        assertEquals(0, ((WalletLimits) value(wallet.getWalletStatus())).getInactive());

        WalletContents contents = (WalletContents) value(wallet.getWalletContents());
        assertEquals(List.of(live.id), ids(contents.getActive()));
        assertEquals(List.of(later.id), ids(contents.getNotYetValid()));
        assertEquals(List.of(expired.id), ids(contents.getFinalState()));

        assertTrue(ids((List<?>) value(wallet.getAvailableTickets())).contains(live.id));
        assertEquals(List.of(expired.id), ids((List<?>) value(wallet.getHistoricalTickets())));
    }

    @Test
    public void aSyncDeletesATicketTheBackendNoLongerHolds() {
        long now = System.currentTimeMillis();
        WalletRoutes.Ticket kept = issue("Day pass", now - DAY, now + DAY);
        WalletRoutes.Ticket dropped = issue("Other pass", now - DAY, now + DAY);
        value(wallet.syncWallet());
        backend.walletTickets.get(accountId).remove(dropped);

        value(wallet.syncWallet());
        assertEquals(List.of(kept.id), ids(((WalletContents) value(wallet.getWalletContents())).getActive()));
    }

    @Test
    public void aLiveTicketIsRefundedAfterItsPreviewAndItsReceiptRequested() {
        long now = System.currentTimeMillis();
        WalletRoutes.Ticket ticket = issue("Day pass", now - DAY, now + DAY);
        value(wallet.syncWallet());
        TicketActionsService actions = new TicketActionsService(sdk, new ServiceBinding(sdk));

        Itinerary preview = (Itinerary) value(actions.requestTicketRefundPreview(ticket.id));
        assertEquals(List.of(ticket.id), preview.getLegs());
        value(actions.confirmTicketRefund(preview));
        assertEquals("REFUNDED", ticket.finalState);
        value(wallet.syncWallet());
        assertEquals(List.of(ticket.id), ids((List<?>) value(wallet.getHistoricalTickets())));

        value(actions.requestTicketReceipt(ticket.id));
        assertEquals(Integer.valueOf(1), backend.receiptRequests.get(ticket.id));
    }

    @Test
    public void aUsedTicketIsNotRefunded() {
        long now = System.currentTimeMillis();
        WalletRoutes.Ticket ticket = issue("Day pass", now - DAY, now + DAY);
        ticket.activationStarts.add(now - 5 * 60 * 60 * 1000L);
        ticket.activationStarts.add(now - 3 * 60 * 60 * 1000L);
        value(wallet.syncWallet());
        TicketActionsService actions = new TicketActionsService(sdk, new ServiceBinding(sdk));

        Itinerary preview = (Itinerary) value(actions.requestTicketRefundPreview(ticket.id));
        assertEquals(List.of(ticket.id), preview.getAlerts());
        assertTrue(actions.confirmTicketRefund(preview).hasFailed());
        assertEquals(null, ticket.finalState);
    }

    @Test
    public void theEventsOnEventForwardsArePostedOnTheSdksEventBus() {
        List<String> posted = new ArrayList<>();
        Dispatcher bus = sdk.get(Dispatcher.class);
        for (Class<?> type : List.of(LoginEvent.class, LogoutEvent.class, DispatchTask.class, BarcodeTokenUpdatedEvent.class)) {
            bus.subscribe(type, event -> posted.add(event.getClass().getSimpleName()));
        }
        TicketInfoPresenter account = new TicketInfoPresenter(sdk, new ServiceBinding(sdk));
        value(account.accountLogout());
        value(account.accountLogin("ann@example.com", "Secret123", false));
        value(wallet.syncWallet());
        value(new IdentityGateway(sdk, new ServiceBinding(sdk)).enrolBarcodeToken("Phone"));
        // Logging out syncs the wallet and deletes the stored barcode token first.
        assertEquals(List.of("DispatchTask", "BarcodeTokenUpdatedEvent", "LogoutEvent", "LoginEvent", "DispatchTask",
                "BarcodeTokenUpdatedEvent"), posted);
    }

    @Test
    public void stationsAndTheDestinationsOfAnOrigin() {
        CatalogClient stations = new CatalogClient(sdk, new ServiceBinding(sdk));
        List<?> origins = (List<?>) value(stations.getOriginStations());
        assertFalse(origins.isEmpty());
        int served = 0;
        for (Object origin : origins) {
            int id = ((Station) origin).getStationId();
            for (Object destination : (List<?>) value(stations.getDestinationStations(id))) {
                assertTrue(backend.stationDestinations.get(id).contains(((Station) destination).getStationId()));
                served++;
            }
        }
        assertTrue(served > 0);
        assertTrue(((List<?>) value(stations.getDestinationStations(-1))).isEmpty());
    }
}
