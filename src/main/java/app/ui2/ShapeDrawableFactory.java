/*
 * Builds rectangle drawables with rounded corners, an optional stroke or two stacked layers,
 * converting every dp value with the stored display metrics. Every shape goes through
 * createStrokedDrawable, and per-corner shapes go through createCornerDrawableWithDefaults, which
 * fills in defaults from a bit mask.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import app.ui.presentation.DimensionsKt;

public final class ShapeDrawableFactory {

   private final DisplayMetrics metrics;

   public ShapeDrawableFactory(DisplayMetrics displayMetrics) {

      Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
      metrics = displayMetrics;
   }

   /**
    * Base for every shape here: a filled rectangle. Radii are set by the caller afterwards.
    */
   private final GradientDrawable createStrokedDrawable(
         int color, Integer strokeColor, float strokeWidthDp) {

      GradientDrawable drawable;

      drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setColor(color);
      // A stroke is added only with a colour and a positive width, so null colour or width 0 gives
      // an unstroked shape.
      if (strokeColor != null && strokeWidthDp > 0.0f) {
         // The cast truncates. Example: 1dp at density 2.625 is 2.625px, so the stroke is 2px.
         int strokePx = (int)DimensionsKt.dpToPx(metrics, strokeWidthDp);
         drawable.setStroke(strokePx, strokeColor);
      }
      return drawable;
   }

   // mask bit 0x20 defaults the stroke colour to null, bit 0x40 the stroke width to 1dp
   public static Drawable createCornerDrawableWithDefaults(
         ShapeDrawableFactory factory,
         int color,
         float topStart,
         float topEnd,
         float bottomEnd,
         float bottomStart,
         Integer strokeColor,
         float strokeWidthDp,
         int defaultsMask,
         Object marker) {

      // Each mask bit replaces one argument before delegating. marker is not read.
      return factory.createPerCornerDrawable(
            color, topStart, topEnd, bottomEnd, bottomStart,
            (defaultsMask & 0x20) != 0 ? null : strokeColor,
            (defaultsMask & 0x40) != 0 ? 1.0f : strokeWidthDp
      );
   }

   public final Drawable createUniformCornerDrawable(int color, float radius) {

      float radiusPx = DimensionsKt.dpToPx(metrics, radius);
      GradientDrawable drawable;

      // no stroke colour, so the default stroke width has no effect
      drawable = createStrokedDrawable(color, null, 1.0f);
      drawable.setCornerRadius(radiusPx);

      return (Drawable)drawable;
   }

   public final Drawable createCornerDrawable(
         int color,
         float topStart,
         float topEnd,
         float bottomEnd,
         float bottomStart,
         Integer strokeColor) {

      // Mask 64 is 0x40. Then 64 & 0x20 is 0, so strokeColor is kept, and 64 & 0x40 is non-zero,
      // so the 0.0f width becomes 1dp.
      return createCornerDrawableWithDefaults(
            this, color, topStart, topEnd, bottomEnd, bottomStart, strokeColor, 0.0f, 64, null
      );
   }

   public final Drawable createPerCornerDrawable(
         int color,
         float topStart,
         float topEnd,
         float bottomEnd,
         float bottomStart,
         Integer strokeColor,
         float strokeWidthDp) {

      GradientDrawable drawable;
      float topRightPx, topLeftPx;
      float bottomRightPx, bottomLeftPx;
      float[] radii;

      topLeftPx = DimensionsKt.dpToPx(metrics, topStart);
      topRightPx    = DimensionsKt.dpToPx(metrics, topEnd);
      bottomRightPx = DimensionsKt.dpToPx(metrics, bottomEnd);
      bottomLeftPx = DimensionsKt.dpToPx(metrics, bottomStart);

      // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
      // bottom-right, bottom-left. Both values are equal here, giving circular corners. Start is
      // used as left and end as right.
      radii = new float[] {
            topLeftPx, topLeftPx,
            topRightPx, topRightPx,
            bottomRightPx, bottomRightPx,
            bottomLeftPx, bottomLeftPx
      };

      drawable = createStrokedDrawable(color, strokeColor, strokeWidthDp);
      drawable.setCornerRadii(radii);

      return (Drawable)drawable;
   }

   // the foreground layer is inset 2dp from the bottom so the background shows beneath it
   public final Drawable createLayeredDrawable(int foregroundColor, int backgroundColor, float radius) {

      Drawable background, foreground;
      Drawable[] layers;
      int offset;
      LayerDrawable drawable;

      foreground = createUniformCornerDrawable(foregroundColor, radius);
      background = createUniformCornerDrawable(backgroundColor, radius);
      layers = new Drawable[] {background, foreground};

      // Example: at density 3, 2dp gives an offset of 6px.
      offset=(int)DimensionsKt.dpToPx(metrics, 2.0f);

      drawable = new LayerDrawable(layers);
      // Index 1 is the foreground, the second entry in layers. Only its bottom is inset.
      drawable.setLayerInset(1, 0, 0, 0, offset);

      return (Drawable)drawable;
   }
}
