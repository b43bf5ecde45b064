/*
 * Drives TicketActivity and TicketInfoActivity under Robolectric for a day pass that the WebPage
 * helper syncs before each test. open builds the screen from an explicit intent carrying the SDK
 * identifier and the ticket id, then drains the main looper so posted work has run before any view
 * is read. The tests check the state texts, the details WebView's HTML, the barcode after
 * activation, the hand-off to the info screen, a refund date and the toast for an unknown id. Each
 * test gets its own WebPage, and stop closes it.
 */
package com.belsavik.justride.sdk.ui.features.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import backend.Backend;
import backend.OrderRoutes;
import com.belsavik.app.R;
import com.belsavik.justride.sdk.ui.features.ticket_info.TicketInfoActivity;
import com.belsavik.plugins.sdkwrapper.BelsavikSdkHolder;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testsupport.WebPage;

/**
 * The older ticket screen and its info screen, opened by an explicit intent for a ticket the stand-in issued and the
 * wallet synced through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {

    private WebPage page;
    private String ticketId;

    @Before
    public void start() throws Exception {
        page = new WebPage();
        // The id returned here is the one every test passes to open, apart from the unknown-id
        // case.
        ticketId = page.syncedDayPass();
    }

    @After
    public void stop() {
        page.close();
    }

    private FragmentActivity open(String id) {
        // The component is named against the activity that page.app holds. The identifier is read
        // from the SDK that BelsavikSdkHolder holds for this page.
        Intent intent = new Intent().setClassName(page.app.get(), TicketActivity.class.getName())
                .putExtra("SDK_IDENTIFIER_KEY", BelsavikSdkHolder.requireSdk().getIdentifier())
                .putExtra("KEY_TICKET_ID", id);
        // setup() moves the activity through create, start and resume. Idling the looper next lets
        // the work the screen posted during those steps finish before the caller inspects it.
        FragmentActivity screen = Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aBoughtTicketShowsItsStateAndDetails() {
        FragmentActivity screen = open(ticketId);
        List<String> shown = WebPage.shownTexts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Live") && shown.contains("Show this ticket when asked"));
        WebView details = screen.findViewById(R.id.justride_sdk_m_user_action_web_view);
        // The WebView's shadow records the last loadDataWithBaseURL call, and its data field is
        // the HTML the screen rendered.
        String html = shadowOf(details).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Day pass") && html.contains("$2.50"));
        assertEquals("Day pass", ((AppCompatActivity) screen).getSupportActionBar().getTitle());
    }

    @Test
    public void anActivatedTicketShowsItsBarcode() {
        FragmentActivity screen = open(ticketId);
        // The click only posts work, so the looper is idled before checking. The check needs the
        // image visible and holding a bitmap at least one pixel wide.
        screen.findViewById(R.id.justride_sdk_m_activate_button).performClick();
        ShadowLooper.idleMainLooper();
        ImageView image = screen.findViewById(R.id.justride_sdk_m_barcode_image);
        assertTrue(image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void theInfoButtonOpensTheTicketInfoScreen() throws Exception {
        // A fare ticket: both screens fill its stations into their template.
        Backend backend = page.standIn.server.backend;
        // Gives the first wallet ticket product 201 from OrderRoutes. The wallet is then synced
        // again so the app holds the changed ticket before the screen opens.
        backend.walletTickets.values().iterator().next().get(0).product = OrderRoutes.product(backend, 201);
        page.call("syncWallet");
        FragmentActivity screen = open(ticketId);
        screen.findViewById(R.id.justride_sdk_m_ticket_info_button).performClick();
        // The click is only recorded by the shadow. The info screen is then built from that
        // recorded intent, so the test also shows the intent carries what the info screen reads.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TicketInfoActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity info = Robolectric.buildActivity(TicketInfoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> shown = WebPage.shownTexts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Price") && shown.contains("$2.50")
                && shown.contains("Ticket info") && shown.contains("Details"));
        // The toolbar shows the title the fragment passes (the ticket id) and the close item as an action.
        assertTrue(WebPage.shownTexts(info.findViewById(R.id.my_toolbar)).contains(ticketId)
                && info.findViewById(R.id.ticket_info_menu_close) != null);
        // The details tab shows the ticket's details as the ticket screen fills its template.
        info.findViewById(R.id.ticket_info_alternate_tab).performClick();
        shown = WebPage.shownTexts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains("Day pass") && text.contains(ticketId)
                && text.contains("Harbour")));
    }

    @Test
    public void aRefundedTicketShowsItsRefundDate() throws Exception {
        // The refund preview is requested before confirmTicketRefund, and the sync that follows
        // brings the refunded state into the wallet before the screen opens.
        page.call("requestTicketRefundPreview", new JSONObject().put("ticketId", ticketId));
        assertTrue(page.call("confirmTicketRefund").getBoolean("success") && page.call("syncWallet").getBoolean("success"));
        // The state's subtitle gives the refund's date: today.
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        List<String> shown = WebPage.shownTexts(open(ticketId).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("Refunded " + today)));
    }

    @Test
    public void anUnknownTicketShowsTheErrorToast() {
        // The wallet holds no ticket with this id, so the screen shows a toast. ShadowToast
        // returns the text of the most recent toast shown.
        open("no-such-ticket");
        assertEquals("The ticket could not be updated", ShadowToast.getTextOfLatestToast());
    }
}
