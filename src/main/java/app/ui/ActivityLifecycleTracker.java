/*
 * Keeps one record per Activity. Each track call retains the record, each untrack call releases
 * it, and the entry is removed once the record reports isUnused. All map access happens under the
 * tracker's lock.
 */
package app.ui;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ActivityLifecycleTracker {

    /**
     * Weak keys let an Activity be collected even if untrack is never called. The record holds
     * only a WeakReference, because a value that strongly referenced its own key would keep the
     * entry alive.
     */
    private final WeakHashMap<Activity, ActivityRecord> trackedActivities = new WeakHashMap<>();

    public final void track(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        synchronized (this) {
            if (!this.trackedActivities.containsKey(activity)) {
                this.trackedActivities.put(activity, new ActivityRecord(new WeakReference(activity)));
            }
            ActivityRecord record = this.trackedActivities.get(activity);
            if (record != null) {
                record.retain();
            }
        }
    }

    public final void untrack(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        synchronized (this) {
            ActivityRecord record = this.trackedActivities.get(activity);
            if (record != null) {
                record.release();
                if (record.isUnused()) {
                    this.trackedActivities.remove(activity);
                }
            }
        }
    }

}
