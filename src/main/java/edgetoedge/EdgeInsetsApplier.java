/*
 * Paints the parent of the bridge's view with the ColorState colour, then registers a callback
 * through M_2.b0 that turns each inset update into margins on that view. The constructor runs this
 * once, and setBackgroundColor2 can later recolour the same parent from a colour string.
 */
package edgetoedge;

import G.M_2;
import G.b0_2;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import io.capawesome.capacitorjs.plugins.androidedgetoedgesupport.EdgeToEdgePlugin;

import x.f_2;

/**
 * Applies window insets to the web view as margins and colours the parent view behind it.
 */
public class EdgeInsetsApplier {

  private final ColorState colorState;
  private final EdgeToEdgePlugin plugin;

  public EdgeInsetsApplier(EdgeToEdgePlugin plugin, ColorState colorState) {
    this.colorState = colorState;
    this.plugin = plugin;
    // Both fields are set before this call because applyInsets reads them.
    applyInsets();
  }

  private void applyInsets() {
    final View wv = plugin.getBridge().G();
    if (wv == null) {
      return;
    }

    ViewGroup parent = (ViewGroup) wv.getParent();
    parent.setBackgroundColor(colorState.getColor());

    M_2.b0(wv, (v, windowInsets) -> {
      f_2 insets = windowInsets.f(b0_2.l_2.d());
      final boolean isImeVisible = windowInsets.o(b0_2.l_2.a());

      final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

      // The bottom margin depends on the SDK level: on 35 and up it is 0 while the IME shows and
      // insets.d otherwise, on 30 to 34 it is always insets.d, and below 30 it keeps its earlier
      // value.
      if (Build.VERSION.SDK_INT >= 35) {
        if (isImeVisible) {
          mlp.bottomMargin = 0;
        } else {
          mlp.bottomMargin = insets.d;
        }
      } else if (Build.VERSION.SDK_INT >= 30) {
        mlp.bottomMargin = insets.d;
      }
      mlp.leftMargin = insets.a;
      mlp.rightMargin = insets.c;
      mlp.topMargin = insets.b;

      v.setLayoutParams(mlp);
      return b0_2.b;
    });
  }

  /**
   * Sets the background colour of the web view's parent view.
   */
  public void setBackgroundColor2(String color) {
    final View wv = plugin.getBridge().G();
    if (wv == null) {
      return;
    }
    ViewGroup parent = (ViewGroup) wv.getParent();
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
    // colorState keeps its old value either way.
    parent.setBackgroundColor(Color.parseColor(color));
  }
}
