package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.WalletRoutes;
import com.belsavik.app.MainActivity;
import com.belsavik.plugins.sdkwrapper.BelsavikSdkHolder;
import com.belsavik.plugins.sdkwrapper.SdkWrapperState;
import com.getcapacitor.MessageHandler;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page's part and no more: starts the stand-in backend and the app as Android starts it (MainActivity), posts
 * each plugin call through Capacitor's bridge as the page's JavaScript does, and reads back what the bridge hands the
 * page: a call's settled result (window.Capacitor.fromNative({callbackId, success, data | error})) and the events of a
 * kept call (onEvent).
 */
public final class WebPage implements AutoCloseable {

    private static final String FROM_NATIVE = "window.Capacitor.fromNative(";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public final StandInSdk standIn;
    public final ActivityController<MainActivity> app;
    private final MessageHandler bridge;
    private int nextCallbackId;
    private int scriptsRead;

    public WebPage() throws Exception {
        freshProcess();
        standIn = new StandInSdk();
        // Capacitor's Bridge reads the installed WebView's version; Robolectric has none.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "130.0.6723.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        synchronized (ShadowRecordingWebView.SCRIPTS) {
            ShadowRecordingWebView.SCRIPTS.clear();
        }
        app = Robolectric.buildActivity(MainActivity.class).setup();
        bridge = (MessageHandler) shadowOf(app.get().getBridge().getWebView()).getJavascriptInterface("androidBridge");
    }

    /**
     * Robolectric runs every test in one process, where the app's statics outlive a test: the SDK the plugin's load()
     * built (BelsavikSdkHolder) and the order state (SdkWrapperState). A new app starts in a new process, without them.
     */
    private static void freshProcess() throws Exception {
        Field sdk = BelsavikSdkHolder.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        sdk.set(null, null);
        for (Field state : SdkWrapperState.class.getFields()) {
            state.set(null, null);
        }
    }

    /** Posts a call and returns its callback id, without waiting for it to settle. */
    public String post(String method, JSONObject options) throws Exception {
        String callbackId = String.valueOf(++nextCallbackId);
        bridge.postMessage(new JSONObject().put("type", "message").put("callbackId", callbackId)
                .put("pluginId", "CapacitorPluginSDKWrapper").put("methodName", method).put("options", options)
                .toString());
        return callbackId;
    }

    /** Calls a plugin method and waits until the bridge settles it: {success, data} or {success: false, error}. */
    public JSONObject call(String method, JSONObject options) throws Exception {
        String callbackId = post(method, options);
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            for (JSONObject reply : replies()) {
                if (callbackId.equals(reply.optString("callbackId"))) {
                    return reply;
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError(method + " did not settle");
    }

    public JSONObject call(String method) throws Exception {
        return call(method, new JSONObject());
    }

    /** A new account with a day pass the stand-in issued (valid from a day ago to a day ahead), synced to the wallet. */
    public String syncedDayPass() throws Exception {
        String accountId = call("accountCreate", new JSONObject().put("username", "ann@example.com")
                .put("password", "Secret123")).getJSONObject("data").getString("accountId");
        long now = System.currentTimeMillis();
        String ticketId = WalletRoutes.issueTicket(standIn.server.backend, accountId, "Day pass", 250, "USD",
                now - DAY, now + DAY, 2, 60).id;
        if (!call("syncWallet").getBoolean("success")) {
            throw new IllegalStateException("The wallet did not sync");
        }
        return ticketId;
    }

    /** Every reply the page has received for this callback id so far (an onEvent subscription's events). */
    public List<JSONObject> repliesTo(String callbackId) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject reply : replies()) {
            if (callbackId.equals(reply.optString("callbackId"))) {
                all.add(reply);
            }
        }
        return all;
    }

    /** The texts of the visible text views under a view (a screen's decor view), in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private final List<JSONObject> received = new ArrayList<>();

    /** Runs what is due on the main looper and parses the scripts evaluated since the last look. */
    private List<JSONObject> replies() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (ShadowRecordingWebView.SCRIPTS) {
            for (; scriptsRead < ShadowRecordingWebView.SCRIPTS.size(); scriptsRead++) {
                String script = ShadowRecordingWebView.SCRIPTS.get(scriptsRead);
                if (script.startsWith(FROM_NATIVE)) {
                    received.add(new JSONObject(script.substring(FROM_NATIVE.length(), script.lastIndexOf(')'))));
                }
            }
        }
        return received;
    }

    @Override
    public void close() {
        app.close();
        standIn.stop();
    }
}
