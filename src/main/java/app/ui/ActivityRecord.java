package app.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * The retain count of one activity tracked by ActivityLifecycleTracker. While the count is above
 * zero the activity's window is marked secure, so its content cannot be captured (screenshots,
 * screen recording, recents thumbnails).
 */
final class ActivityRecord {

    private final WeakReference<Activity> activity;
    private int count;

    ActivityRecord(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    /** The first retain marks the window secure. */
    void retain() {
        count++;
        if (count == 1) {
            Window window = window();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /** The last release clears the secure flag again. */
    void release() {
        if (count == 0) {
            return;
        }
        count--;
        if (count == 0) {
            Window window = window();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    boolean isUnused() {
        return count == 0;
    }

    private Window window() {
        Activity a = activity.get();
        return a != null ? a.getWindow() : null;
    }
}
