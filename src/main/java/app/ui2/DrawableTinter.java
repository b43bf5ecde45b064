/*
 * Instance wrapper over the static DrawableTintKt helpers, so tinting can be registered and
 * injected.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableTinter {

   public final void tint(Drawable drawable, int color) {

      // Checks its own arguments, then relies on the static helper, which checks them again.
      Intrinsics.checkNotNullParameter(drawable, "drawable");
      DrawableTintKt.tintWithColor(drawable, color);
   }

   public final void tintWithHex(Drawable drawable, String tintColourHex) {

      Intrinsics.checkNotNullParameter(drawable, "drawable");
      Intrinsics.checkNotNullParameter(tintColourHex, "tintColourHex");
      DrawableTintKt.tintWithHex(drawable, tintColourHex);
   }
}
