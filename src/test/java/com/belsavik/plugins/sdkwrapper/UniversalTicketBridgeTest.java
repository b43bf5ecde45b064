package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.display.BarcodeFragment;
import app.ui.actions.ActionsFragment;
import app.ui.ticket.TicketFragment;
import app.util.ThrowableMapper;
import app.validation.ValidationFragment;
import barcode.BarcodeImageWriter;
import com.belsavik.app.MainActivity;
import com.belsavik.justride.sdk.ui.features.universalticket.UniversalTicketActivity;
import errorscreen.ErrorFragment;
import format.BarcodeFormat;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The universal ticket screen: opened and closed through the bridge as the page does, for a ticket the stand-in
 * issued and the wallet synced.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalTicketBridgeTest {

    private WebPage page;
    private String ticketId;

    @Before
    public void start() throws Exception {
        page = new WebPage();
        ticketId = page.syncedDayPass();
    }

    @After
    public void stop() {
        page.close();
    }

    /** Opens the screen through the bridge and starts the activity the call started, as Android would. */
    private FragmentActivity open(String id) throws Exception {
        assertTrue(page.call("openUniversalTicketUI", new JSONObject().put("ticketId", id)).getBoolean("success"));
        Intent started = shadowOf(page.app.get().getApplication()).getNextStartedActivity();
        assertEquals(UniversalTicketActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(UniversalTicketActivity.class, started).setup().get();
        settle();
        return screen;
    }

    /** Lets the screen's background loads finish and their results reach the main thread. */
    private static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static <T extends Fragment> T find(FragmentActivity screen, Class<T> type) {
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    @Test
    public void openUniversalTicketUIShowsTheTicketWithItsStatusAndValidity() throws Exception {
        FragmentActivity screen = open(ticketId);
        List<String> shown = WebPage.shownTexts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Day pass") && shown.contains("Valid") && shown.contains("Activate"));
        // The frame takes the tap (its inner button is not clickable); this ticket has no activation note or usage
        // period, so no disclaimer comes first and the ticket is activated at once.
        screen.findViewById(com.belsavik.app.R.id.activate_button_frame).performClick();
        settle();
        BarcodeFragment barcode = find(screen, BarcodeFragment.class);
        assertNotNull(WebPage.shownTexts(screen.getWindow().getDecorView()).toString(), barcode);
        ImageView image = barcode.requireView().findViewById(com.belsavik.app.R.id.overlay_icon);
        Bitmap shownCode = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap expected = new BarcodeImageWriter(new ThrowableMapper())
                .encode(ticketId, BarcodeFormat.QR, shownCode.getWidth()).getValue();
        assertTrue(image.getVisibility() == View.VISIBLE && expected.sameAs(shownCode));
        // The banner of a recently activated ticket stays after the refresh timer's ticks.
        List<String> activated = WebPage.shownTexts(screen.getWindow().getDecorView());
        assertTrue(activated.toString(), activated.stream().anyMatch(text -> text.startsWith("Valid from ")));
        // The validation area shows the date and time of the activation that just happened.
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        List<String> validation = WebPage.shownTexts(find(screen, ValidationFragment.class).requireView());
        assertTrue(validation.toString(), validation.size() == 1 && validation.get(0).startsWith(today));
        // One barcode view, however many loads the activation caused.
        assertEquals(1, ((ViewGroup) barcode.requireView().getParent()).getChildCount());
        // The details give the activation's end, an hour after its start, as "Expires".
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        String end = format.format(new Date(format.parse(validation.get(0)).getTime() + 3600000));
        screen.findViewById(com.belsavik.app.R.id.secondary_button).performClick();
        settle();
        List<String> details = WebPage.shownTexts(find(screen, TicketFragment.class).requireView());
        assertEquals(details.toString(), end, details.get(details.indexOf("Expires") + 1));
    }

    @Test
    public void theDetailsButtonShowsTheDetailsWithTheTicketId() throws Exception {
        FragmentActivity screen = open(ticketId);
        screen.findViewById(com.belsavik.app.R.id.secondary_button).performClick();
        settle();
        TicketFragment details = find(screen, TicketFragment.class);
        assertNotNull(details);
        List<String> shown = WebPage.shownTexts(details.requireView());
        // The day pass has no strapline: the trip reads "Day pass, $2.50" and no row prints "null".
        assertTrue(shown.toString(), shown.contains(ticketId) && shown.contains("Day pass, $2.50")
                && !shown.toString().contains("null"));
    }

    @Test
    public void aRefundedTicketShowsItsStateMessage() throws Exception {
        page.call("requestTicketRefundPreview", new JSONObject().put("ticketId", ticketId));
        assertTrue(page.call("confirmTicketRefund").getBoolean("success"));
        assertTrue(page.call("syncWallet").getBoolean("success"));
        List<String> shown = WebPage.shownTexts(open(ticketId).getWindow().getDecorView());
        // On the day of the refund, not at the end of the ticket's validity (tomorrow).
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("This ticket was refunded on "
                + today)));
    }

    @Test
    public void theActionsButtonListsTheConfiguredActions() throws Exception {
        JSONObject help = new JSONObject().put("id", "help").put("imageName", "ic_details")
                .put("titleTranslationKey", "help").put("titleTranslationDefault", "Help")
                .put("isImportant", false).put("url", "https://example.com/help");
        assertTrue(page.call("configureTicketActions", new JSONObject().put("ticketActions", new JSONArray().put(help)))
                .getBoolean("success"));
        FragmentActivity screen = open(ticketId);
        screen.findViewById(com.belsavik.app.R.id.primary_button).performClick();
        settle();
        ActionsFragment actions = find(screen, ActionsFragment.class);
        assertNotNull(actions);
        assertTrue(WebPage.shownTexts(actions.requireView()).contains("Help"));
    }

    @Test
    public void anUnknownTicketShowsTheErrorScreen() throws Exception {
        assertNotNull(find(open("no-such-ticket"), ErrorFragment.class));
    }

    @Test
    public void closeUniversalTicketUIReturnsToMainActivity() throws Exception {
        open(ticketId);
        assertTrue(page.call("closeUniversalTicketUI").getBoolean("success"));
        Intent back = shadowOf(page.app.get().getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A single-task MainActivity takes the intent in its running instance, keeping the web page and its state.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                page.app.get().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }
}
