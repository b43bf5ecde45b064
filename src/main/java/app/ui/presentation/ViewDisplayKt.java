/*
 * Gives a view's display metrics for the pixel conversions in DimensionsKt.
 */
package app.ui.presentation;

import android.util.DisplayMetrics;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewDisplayKt {
    public static final DisplayMetrics viewDisplayMetrics(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getResources().getDisplayMetrics();
    }
}
