/*
 * Turns dp values into pixels using the display metrics given at construction.
 */
package app.ui2;

import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import app.ui.presentation.DimensionsKt;

public final class DpConverter {

   private final DisplayMetrics metrics;

   public DpConverter(DisplayMetrics displayMetrics) {

      Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
      metrics = displayMetrics;
   }

   public final float toPx(float dp) {

      // The result is a float and is not rounded; callers that need whole pixels must convert it
      // themselves.
      return DimensionsKt.dpToPx(metrics, dp);
   }
}
