/*
 * Static helpers that tint a drawable with an int colour or with a parsed colour string.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public abstract class DrawableTintKt {

   public static final void tintWithColor(Drawable drawable, int color) {

      Intrinsics.checkNotNullParameter(drawable, "<this>");
      // mutate gives the drawable its own state, so the filter doesn't spread to other drawables
      // loaded from the same resource.
      drawable.mutate();
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
   }

   public static final void tintWithHex(Drawable drawable, String tintColourHex) {

      int color;

      Intrinsics.checkNotNullParameter(drawable, "<this>");
      Intrinsics.checkNotNullParameter(tintColourHex, "tintColourHex");

      // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
      // IllegalArgumentException on an unknown colour.
      color = Color.parseColor(tintColourHex);
      tintWithColor(drawable, color);
   }
}
