package app.analytics;

import android.util.Log;

/**
 * Records SDK analytics events by name. The events go to the device log only; nothing is sent.
 */
public class AnalyticsLogger {

    public void track(String event) {
        Log.i("Analytics", event);
    }
}
