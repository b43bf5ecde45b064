/*
 * Converts density-independent pixels, scaled pixels and millimetres into physical pixels for
 * given display metrics through TypedValue.applyDimension.
 */
package app.ui.presentation;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public abstract class DimensionsKt {
    public static final float dpToPx(DisplayMetrics displayMetrics, float f) {
        Intrinsics.checkNotNullParameter(displayMetrics, "<this>");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a display with density 2.0, 16 dp gives 32
        // px.
        return TypedValue.applyDimension(1, f, displayMetrics);
    }

    public static final float spToPx(DisplayMetrics displayMetrics, float f) {
        Intrinsics.checkNotNullParameter(displayMetrics, "<this>");
        // 2 is TypedValue.COMPLEX_UNIT_SP, so the result also scales with the user's font size.
        return TypedValue.applyDimension(2, f, displayMetrics);
    }

    public static final float mmToPx(DisplayMetrics displayMetrics, float f) {
        Intrinsics.checkNotNullParameter(displayMetrics, "<this>");
        // Unit 5 is TypedValue.COMPLEX_UNIT_MM, so the result follows the display's xdpi, not its
        // density.
        return TypedValue.applyDimension(5, f, displayMetrics);
    }
}
