/*
 * Calls the device bridge methods through WebPage and checks their effects under Robolectric:
 * window brightness, NFC reader mode, the started view intent and the SharedPreferences file that
 * holds the deployment tier. It also checks the rejection format for unsupported and malformed
 * calls. Each test starts a fresh WebPage, and stop closes it. setDeploymentTier closes and
 * reopens the page so the stored tier is applied at start.
 */
package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.WindowManager;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;
import testsupport.WebPage;

/**
 * The device jobs (screen brightness, NFC pass suppression, external links, deployment tier) and the Apple Pay
 * methods, which reject on Android, through the bridge as the page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBridgeTest {

    private WebPage page;

    @Before
    public void start() throws Exception {
        page = new WebPage();
    }

    @After
    public void stop() {
        page.close();
    }

    @Test
    public void maximiseScreenBrightness() throws Exception {
        assertSucceeded(page.call("maximiseScreenBrightness"));
        // 1f is the window's full brightness. A delta of 0 demands an exact match.
        assertEquals(1f, screenBrightness(), 0f);
    }

    @Test
    public void resetScreenBrightness() throws Exception {
        WindowManager.LayoutParams attributes = page.app.get().getWindow().getAttributes();
        // The brightness is raised first so that reset has an override to clear. Clearing it
        // leaves BRIGHTNESS_OVERRIDE_NONE.
        attributes.screenBrightness = 1f;
        page.app.get().getWindow().setAttributes(attributes);

        assertSucceeded(page.call("resetScreenBrightness"));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, screenBrightness(), 0f);
    }

    @Test
    public void enablePassSuppression() throws Exception {
        // NFC hardware, the system feature and the permission are set up before the call. The
        // shadow adapter records reader mode when suppression is enabled.
        NfcAdapter nfc = nfcWithPermission();

        assertSucceeded(page.call("enablePassSuppression"));
        assertTrue(shadowOf(nfc).isInReaderMode());
    }

    @Test
    public void disablePassSuppression() throws Exception {
        NfcAdapter nfc = nfcWithPermission();
        // Suppression is enabled first so that disabling has a reader mode to leave.
        assertSucceeded(page.call("enablePassSuppression"));

        assertSucceeded(page.call("disablePassSuppression"));
        assertFalse(shadowOf(nfc).isInReaderMode());
    }

    @Test
    public void openExternalUrl() throws Exception {
        assertSucceeded(page.call("openExternalUrl", new JSONObject().put("url", "https://example.com/help")));

        // The shadow application records the intent, so the URL is opened through the application
        // context. A context that is not an activity must add FLAG_ACTIVITY_NEW_TASK, which the
        // last check confirms.
        Intent started = shadowOf(page.standIn.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/help"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void getDeploymentTier() throws Exception {
        // With nothing stored, the reply's data has no deploymentTier key at all, rather than an
        // empty value.
        assertFalse(page.call("getDeploymentTier").getJSONObject("data").has("deploymentTier"));

        // commit writes synchronously, so the stored value is in place before the next bridge call
        // reads it.
        prefs().edit().putString("deploymentTier", "uat").commit();
        JSONObject reply = page.call("getDeploymentTier");
        assertEquals(reply.toString(), "uat", reply.getJSONObject("data").getString("deploymentTier"));
    }

    /** The tier takes effect at the next start: the app loads the tier's configuration and its jobs run on it. */
    @Test
    public void setDeploymentTier() throws Exception {
        assertSucceeded(page.call("setDeploymentTier", new JSONObject().put("deploymentTier", "test")));
        // An empty tier is rejected, and the message names the missing value.
        JSONObject empty = page.call("setDeploymentTier", new JSONObject().put("deploymentTier", ""));
        assertFalse(empty.getBoolean("success"));
        assertEquals("deploymentTier value required", empty.getJSONObject("error").getString("message"));

        // The tier only takes effect at the next start, so the page is recreated. After
        // accountCreate, the SDK's configuration reports the integration environment for the
        // stored "test" tier.
        page.close();
        page = new WebPage();
        assertSucceeded(page.call("accountCreate", new JSONObject().put("username", "ann@example.com")
                .put("password", "Secret123")));
        assertEquals("integration", BelsavikSdkHolder.requireSdk().getConfiguration().getEnvironment());
    }

    /** Apple Pay is not on Android: each of its methods rejects. */
    @Test
    public void theApplePayMethodsRejectOnAndroid() throws Exception {
        // Each of the five methods rejects with a message naming the method, and the error has no
        // code field.
        for (String method : List.of("requestApplePaySheet", "getApplePayPaymentRequestForTopUp", "isApplePayAvailable",
                "completePurchaseWithApplePay", "completeTopUpWithApplePay")) {
            JSONObject reply = page.call(method);
            assertFalse(reply.toString(), reply.getBoolean("success"));
            JSONObject error = reply.getJSONObject("error");
            assertEquals(method + " should not be called on Android device.", error.getString("message"));
            assertFalse(error.toString(), error.has("code"));
        }
    }

    /** A call without a field it reads settles with a rejection, and the page's next call still settles. */
    @Test
    public void aCallWithAFieldLeftOutIsRejectedAndTheNextCallStillResolves() throws Exception {
        // Each row pairs a method name with options that leave out, or set to null, a field the
        // method reads. Each call must be rejected with "Error reading JSON".
        String[][] readErrors = {
                {"executeBrokerRequest", "{\"httpMethod\":\"GET\",\"endpoint\":\"device/login\"}"},
                {"requestTicketRefundPreview", "{}"},
                {"requestTicketRefundPreview", "{\"ticketId\":null}"},
                {"requestTicketReceipt", "{}"},
                {"requestTicketReceipt", "{\"ticketId\":null}"},
                {"completePurchaseWithGooglePay", "{}"},
                {"completeTopUpWithGooglePay", "{\"topUpRequestId\":\"T-1\"}"},
                {"openExternalUrl", "{}"}};
        for (String[] call : readErrors) {
            JSONObject reply = page.call(call[0], new JSONObject(call[1]));
            assertFalse(reply.toString(), reply.getBoolean("success"));
            assertEquals(call[0], "Error reading JSON", reply.getJSONObject("error").getString("message"));
        }
        // No order was created: the finaliser's own null check, as the SDK reports a throwable.
        JSONObject finalise = page.call("finaliseOrder");
        assertFalse(finalise.toString(), finalise.getBoolean("success"));
        assertTrue(finalise.toString(), finalise.getJSONObject("error").getString("message").contains("orderSummary"));
        // ticketActions is passed as a plain string. The rejection's message begins with the
        // parse-failure prefix.
        JSONObject actions = page.call("configureTicketActions", new JSONObject().put("ticketActions", "x"));
        assertTrue(actions.toString(), actions.getJSONObject("error").getString("message")
                .startsWith("Failed to parse ticket actions"));

        // After all those rejections, an ordinary call still succeeds, so the bridge keeps
        // answering.
        assertSucceeded(page.call("getLoginStatus"));
    }

    private static void assertSucceeded(JSONObject reply) throws Exception {
        assertTrue(reply.toString(), reply.getBoolean("success"));
    }

    /** The window's brightness once the change posted to the main looper has run. */
    private float screenBrightness() {
        // The brightness change is posted to the main looper. Idling runs it before the window
        // attributes are read.
        shadowOf(Looper.getMainLooper()).idle();
        return page.app.get().getWindow().getAttributes().screenBrightness;
    }

    /** A device with NFC hardware whose app holds the NFC permission; returns the activity's adapter. */
    private NfcAdapter nfcWithPermission() {
        // The shadow needs all three settings before the adapter is fetched: the hardware flag,
        // the system feature and the granted permission. The adapter is then fetched for the
        // activity.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(page.standIn.application.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        shadowOf(page.standIn.application).grantPermissions(Manifest.permission.NFC);
        return NfcAdapter.getDefaultAdapter(page.app.get());
    }

    private SharedPreferences prefs() {
        // Reads the same preferences file the bridge uses for the tier, so the getDeploymentTier
        // test can write a value the bridge later returns.
        return page.standIn.application.getSharedPreferences("SdkWrapperPrefs", Context.MODE_PRIVATE);
    }
}
