/*
 * Forwards analytics calls to the FirebaseAnalytics instance for the stored Context, looking it up
 * again on each call. Most methods pass their arguments straight through. logEvent first converts
 * a JSON object to a Bundle. logScreenView builds a screen_view event and logs it through
 * runOnUiThread on the object the bridge returns. fetchAppInstanceId reports its result later,
 * through AppInstanceIdCallback.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.getcapacitor.h_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsBridge {

	private final Context context;
	private final h_2 bridge;

	public AnalyticsBridge(Context context, h_2 bridge) {
		this.context = context;
		this.bridge = bridge;
	}

	private FirebaseAnalytics instance() {
		return FirebaseAnalytics.getInstance(context);
	}

	/**
	 * The result arrives in the listener, not on return. When the completed task's check is false,
	 * its throwable is logged with the tag FirebaseAnalytics and its message goes to onFailure,
	 * otherwise its value is cast to String and passed to onSuccess.
	 */
	public void fetchAppInstanceId(final AppInstanceIdCallback callback) {

		instance().a().c(task -> {

			if (!task.p()) {
				Throwable error = task.k();

				Log.w("FirebaseAnalytics", "Get AppInstanceId failed.", error);
				callback.onFailure(error.getMessage());

			} else {
				callback.onSuccess((String) task.l());
			}

		});

	}

	public void logEvent(String eventName, JSONObject data) {

		Bundle bundle = BundleConverter.toBundle(data);
		instance().logEvent(eventName, bundle);
	}

	public void resetAnalyticsData() {
		instance().c();
	}

	/**
	 * setConsent takes a map, so the single type and status pair is wrapped in a one-entry map.
	 */
	public void setConsent(FirebaseAnalytics.ConsentType key, FirebaseAnalytics.ConsentStatus value) {

		Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap = new HashMap<>();
		consentMap.put(key, value);
		instance().setConsent(consentMap);
	}

	public void logScreenView(String screenName, String screenClassOverride) {

		// Uses the standard screen_name and screen_class event parameters, with the caller's
		// values passed unchanged.
		Bundle m = new Bundle();
        m.putString("screen_name", screenName);
        m.putString("screen_class", screenClassOverride);

		bridge.j().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AnalyticsBridge.this.instance().logEvent("screen_view", m);
			}
		});
	}

	public void setAnalyticsCollectionEnabled(boolean enable) {
		instance().setAnalyticsCollectionEnabled(enable);
	}

	public void setSessionTimeoutDuration(long durationMsec) {
		instance().setSessionTimeoutDuration(durationMsec);
	}

	public void setUserId(String userId) {
		instance().setUserId(userId);
	}

	public void setUserProperty(String name, String value) {
		instance().setUserProperty(name, value);
	}

}
