/*
 * Applies backgrounds, tinted icons and text styles to views. Shapes are built through
 * ShapeDrawableFactory and colours are applied through DrawableTinter. Colour strings are parsed
 * with Color.parseColor, which throws on an unknown colour.
 */
package app.ui2;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.ui.font.TextStyle;

public class ViewStyler {

   private final ShapeDrawableFactory shapes;
   private final DrawableTinter tinter;

   public ViewStyler(ShapeDrawableFactory shapes, DrawableTinter tinter) {

      this.shapes = shapes;
      this.tinter = tinter;
   }

   private void applyBackground(View target, Drawable drawable) {

      // Clears any colour background first, then installs the drawable as the background.
      target.setBackgroundColor(Color.TRANSPARENT);
      target.setBackground(drawable);
   }

   private void applyMenuIcon(
         MenuItem menuItem, Drawable drawable, String tintColourHex) {

      tinter.tintWithHex(drawable, tintColourHex);
      menuItem.setIcon(drawable);
   }

   private void applyImageDrawable(
         ImageView imageView, Drawable drawable, String tintColourHex) {

      tinter.tintWithHex(drawable, tintColourHex);
      imageView.setImageDrawable(drawable);
   }

   public void applyRoundedBackground(
         View target,
         int colour,
         int topStart,
         int topEnd,
         int bottomEnd,
         int bottomStart) {

      Drawable backgroundDrawable;

      // The int dp values widen to float. No stroke colour is passed, so the shape has no outline.
      backgroundDrawable =  shapes.createCornerDrawable(
            colour, topStart, topEnd, bottomEnd, bottomStart, null);
      applyBackground(target, backgroundDrawable);
   }

   public void applyBackgroundColor(View target, String colourHex) {

      // A plain colour fill, with no rounding or drawable.
      int color = android.graphics.Color.parseColor(colourHex);

      target.setBackgroundColor(color);
   }

   public void applyCornerBackground(View target, String colourHex, int radiusDp) {

      int color;

      color = android.graphics.Color.parseColor(colourHex);
      applyBackground(target, shapes.createUniformCornerDrawable(color, radiusDp));
   }

   public void applyMenuIconResource(
         MenuItem menuItem, Resources resources, int resId, String tintColourHex) {

      Drawable drawable;

      // A null drawable, for example from a missing resource, is skipped silently and the view is
      // left as it was.
      drawable = ResourcesCompat.getDrawable(resources, resId, null);
      if (drawable != null) applyMenuIcon(menuItem, drawable, tintColourHex);
   }

   public void applyImageResource(
         ImageView imageView, Resources resources, int resId, String tintColourHex) {

      Drawable drawable;

      drawable = ResourcesCompat.getDrawable(resources, resId, null);
      if (drawable != null) applyImageDrawable(imageView, drawable, tintColourHex);
   }

   public void applyTextStyle(TextView view, TextStyle style) {

      view.setTypeface(style.getTypeface(), style.getStyle());
      // The one-argument setTextSize treats the value as sp.
      view.setTextSize(style.getSizeSp());
      view.setTextColor(Color.parseColor(style.getColor()));
   }
}
