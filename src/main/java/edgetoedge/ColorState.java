package edgetoedge;

import android.graphics.Color;

/**
 * Holds the background colour for the web view's parent view.
 */
public class ColorState {

  /**
   * White until setColor is called.
   */
  private int color = Color.WHITE;

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }
}
