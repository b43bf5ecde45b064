package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.belsavik.plugins.sdkwrapper.BelsavikSdkHolder;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program that start.sh runs: the app as MainActivity starts it (Robolectric is its host here), against the
 * stand-in backend, with this class playing the web page. Each line of standard input is one call, a plugin method's
 * name and its JSON options ("accountLogin {\"username\": ..}"), posted through Capacitor's bridge; what the bridge
 * hands back is printed ("resolved <data>" or "rejected <code> <message>"). "onEvent" subscribes, and its events are
 * printed after each later call. "start <activity class> {extras}" starts a declared activity by an explicit intent with
 * those extras (strings and booleans; the running SDK's identifier is added as SDK_IDENTIFIER_KEY), as Android would.
 * "screenshot <file.png>" saves the screen in front, which is the last activity a call or a start started, if any.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartConsole {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartConsole.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        try (WebPage page = new WebPage()) {
            Activity running = page.app.get();
            Activity front = running;
            String events = null;
            int eventsShown = 0;
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] call = line.split("\\s+", 2);
                String argument = call.length > 1 ? call[1] : "";
                if (call[0].equals("screenshot")) {
                    front = frontActivity(running, front);
                    save(front, argument);
                    System.out.println("saved " + argument);
                } else if (call[0].equals("start")) {
                    front = frontActivity(running, start(front, argument));
                    System.out.println("started " + front.getClass().getName());
                } else if (call[0].equals("onEvent")) {
                    events = page.post("onEvent", new JSONObject());
                    eventsShown = 0;
                    System.out.println("subscribed");
                } else {
                    JSONObject reply = page.call(call[0], argument.isEmpty() ? new JSONObject() : new JSONObject(argument));
                    JSONObject error = reply.optJSONObject("error");
                    System.out.println(reply.optBoolean("success") ? "resolved " + reply.opt("data")
                            : "rejected " + error.opt("code") + " " + error.opt("message"));
                }
                if (events != null) {
                    List<JSONObject> received = page.repliesTo(events);
                    for (; eventsShown < received.size(); eventsShown++) {
                        System.out.println("event " + received.get(eventsShown).opt("data"));
                    }
                }
            }
        }
    }

    /** Starts the named activity from the one in front, with the extras of the JSON object after its name. */
    private static Activity start(Activity front, String argument) throws Exception {
        String[] parts = argument.split("\\s+", 2);
        JSONObject extras = new JSONObject(parts.length > 1 ? parts[1] : "{}");
        Intent intent = new Intent().setClassName(front, parts[0])
                .putExtra("SDK_IDENTIFIER_KEY", BelsavikSdkHolder.requireSdk().getIdentifier());
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        front.startActivity(intent);
        return front;
    }

    /**
     * The activity started last, started as Android would start it (an intent for the running page brings that page
     * back to front); else the one in front already.
     */
    private static Activity frontActivity(Activity running, Activity front) throws Exception {
        Intent started = shadowOf(front.getApplication()).getNextStartedActivity();
        shadowOf(front.getApplication()).clearNextStartedActivities(); // the older ones, which this one superseded
        if (started == null || started.getComponent() == null) {
            return front;
        }
        if (started.getComponent().getClassName().equals(running.getClass().getName())) {
            return running;
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void save(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
