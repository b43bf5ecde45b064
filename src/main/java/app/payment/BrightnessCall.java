/*
 * Applies a BrightnessLevel to the activity window's brightness override on the UI thread, then
 * reports success through the callback from BaseAction.
 */
package app.payment;

import kotlin.NoWhenBranchMatchedException;

import app.bridge.ActionResult;
import app.bridge.BaseAction;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BrightnessCall extends BaseAction {
    private final Activity activity;
    private final BrightnessLevel level;

    public BrightnessCall(
            @NonNull Activity activity,
            @NonNull BrightnessLevel status,
            @NonNull Function1 callback
    ) {
        super(callback);

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.activity = activity;
        this.level = status;
    }

    /**
     * MAXIMUM maps to 1f, full brightness. RESET maps to -1f, which Android treats as no override,
     * so the window follows the system brightness setting.
     */
    private float toScreenBrightness(@NonNull BrightnessLevel level) {
        switch (level) {
            case MAXIMUM:
                return 1f;
            case RESET:
                return -1f;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public void run() {
        activity.runOnUiThread(() -> {
            // The attributes are read, changed and set back, because only setAttributes makes the
            // new brightness take effect.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = toScreenBrightness(level);
            activity.getWindow().setAttributes(layoutParams);
        });

        // The callback runs right after the task is posted, so it can report success before the
        // change is applied.
        getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }
}
