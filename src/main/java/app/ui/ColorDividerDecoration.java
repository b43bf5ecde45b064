/*
 * RecyclerView decoration that paints a solid-color strip of fixed height below each visible
 * child. The strip spans the parent's width minus the left and right insets.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int leftInset;
    private int rightInset;

    public ColorDividerDecoration(int color, int dividerHeight, int leftInset, int rightInset) {
        divider = new ColorDrawable(color);
        this.dividerHeight = dividerHeight;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    // Draws a divider below every visible child.
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = leftInset;
        // For example, a parent 1080 pixels wide with insets 16 and 0 gives a strip from x 16 to
        // 1080.
        int dividerRight = parent.getWidth() - rightInset;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =(RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // Starting after the bottom margin places the strip below the margin: a child bottom
            // of 200, a margin of 8 and a height of 2 yield 208 to 210.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight;

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }
}
