/*
 * A FrameLayout that can cap its own height. When its parent gives an AT_MOST height limit, it
 * lowers that limit to an optional maximum height, then to the height its children need. A
 * negative maximum, the default, leaves measuring unchanged. Setting the maximum triggers a new
 * layout pass.
 */
package com.belsavik.justride.sdk.ui.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MaxHeightFrameLayout extends FrameLayout {

    private int maxHeight = -1;

    private final int getHeightOfTallestChildView() {
        int maxChildMeasuredHeight = 0;
        int childCount = this.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            maxChildMeasuredHeight = Math.max(maxChildMeasuredHeight, this.getChildAt(i).getMeasuredHeight());
        }

        return maxChildMeasuredHeight;
    }

    private int clampHeight(int maxHeight) {
        // Sums the tallest child's measured height and the vertical padding, then caps it at
        // maxHeight. This relies on the children having been measured by the first super.onMeasure
        // call.
        return Math.min(this.getHeightOfTallestChildView() + this.getPaddingBottom() + this.getPaddingTop(), maxHeight);
    }

    public final int getMaxHeight$Android_release() {
        return this.maxHeight;
    }

    public final void setMaxHeight$Android_release(int maxHeight) {
        this.maxHeight = maxHeight;
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so EXACTLY and UNSPECIFIED specs
        // keep the result of the first pass.
        if (heightMode == Integer.MIN_VALUE && this.getMaxHeight$Android_release() >= 0) {
            // Example: the parent allows 800, maxHeight is 500, and the tallest child is 300 with
            // padding of 10 top and bottom. min(800, 500) gives 500, then min(320, 500) gives 320,
            // so the second pass measures with AT_MOST 320.
            int newHeightMeasureSpec = this.clampHeight(Math.min(MeasureSpec.getSize(heightMeasureSpec), this.getMaxHeight$Android_release()));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeightMeasureSpec, heightMode));
        }

    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
