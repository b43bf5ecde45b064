/*
 * Gives a fragment's display metrics for the pixel conversions in DimensionsKt.
 */
package app.ui.presentation;

import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentDisplayKt {
    public static final DisplayMetrics fragmentDisplayMetrics(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // getResources throws IllegalStateException when the fragment is not attached to a
        // context.
        return fragment.getResources().getDisplayMetrics();
    }
}
