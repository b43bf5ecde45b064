/*
 * Wraps a NestedScrollView between a top and a bottom fade view whose alpha follows the scroll
 * position: the top fade fades in as scrolling starts and the bottom fade fades out near the end.
 * The constructor inflates the layout, finds the three children and registers the scroll listener,
 * and setContent swaps the single scrolled child. Each layout pass works out where the bottom fade
 * starts from the child and viewport heights, then reapplies both alphas. Each scroll event
 * reapplies them from the new scrollY. When measured with an AT_MOST height, the view shrinks to
 * fit short content.
 */
package com.belsavik.justride.sdk.ui.features.universalticket.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import app.core2.ColorIds;
import app.core2.DrawableIds;
import app.core2.IntegerIds;

public final class FrostedScrollView extends RelativeLayout {
    /**
     * Scroll distance in pixels, read once from a dimension resource, over which each fade goes
     * fully between transparent and opaque.
     */
    private final float fadeDistance;
    /**
     * ScrollY at which the bottom fade starts to fade out; only recomputed in
     * updateFadeThresholds, so it follows content changes on the next layout pass.
     */
    private float fadeStartOffset;
    private final NestedScrollView scrollView;
    private final View topFade;
    private final View bottomFade;

    public FrostedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrostedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fadeDistance = getResources().getDimension(ColorIds.frostedFadeDistance);

        // Inflating into this attaches the layout's views as children, so the findViewById lookups
        // below only work after this call.
        View.inflate(context, IntegerIds.frostedScrollViewLayout, this);

        View scrollContainer = findViewById(DrawableIds.frostedScrollContainer);
        this.scrollView = (NestedScrollView) scrollContainer;

        View top = findViewById(DrawableIds.frostedTopFade);
        this.topFade = top;

        View bottom = findViewById(DrawableIds.frostedBottomFade);
        this.bottomFade = bottom;

        // Registered last because the listener calls updateFades, which needs the fade views
        // assigned above.
        registerScrollListener();
    }

    public final void setContent(View subview) {
        // Clearing first keeps the scroll view to the single child that getScrollSubview and the
        // fade maths assume, and resets the scroll to the top.
        clearContent();
        scrollView.addView(subview);
    }

    public final void clearContent() {
        scrollView.setScrollY(0);
        scrollView.removeAllViews();
    }

    public final View getScrollSubview() {
        // Null when no content is set; measuring treats that as zero height and the threshold
        // update hides both fades.
        return scrollView.getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child and viewport heights are only final after layout, so the bottom fade offset is
        // recomputed here.
        updateFadeThresholds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the child so its measured height can be read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            int measuredHeight = measureContentHeight(maxHeight);
            // The second pass caps the height to the content, e.g. limit 800, content 300 and
            // padding 16 and 16 give 332; EXACTLY and UNSPECIFIED keep the first pass's result.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, heightMode));
        }
    }

    private int measureContentHeight(int maxHeight) {
        View subview = getScrollSubview();
        int contentHeight = subview != null ? subview.getMeasuredHeight() : 0;
        // Padding is added so the content fits, and the result never exceeds the parent's limit.
        return Math.min(contentHeight + getPaddingTop() + getPaddingBottom(), maxHeight);
    }

    private void registerScrollListener() {
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            this.updateFades(scrollY);
        });
    }

    // The top fade appears over the first fadeDistance of scrolling,
    // the bottom fade disappears over the last fadeDistance.
    private void updateFades(int scrollY) {
        float scrollYFloat = (float) scrollY;
        if (scrollYFloat < this.fadeDistance) {
            // A linear ramp: with fadeDistance 40, scrollY 20 gives alpha 0.5, and scrollY 40 or
            // more gives full opacity.
            topFade.setAlpha(scrollYFloat / this.fadeDistance);
        } else {
            topFade.setAlpha(1f);
        }

        if (scrollYFloat > this.fadeStartOffset) {
            // fadeStartOffset plus fadeDistance equals the maximum scroll, so alpha reaches 0 at
            // the bottom; content 1000, viewport 400 and distance 40 give offset 560, and scrollY
            // 580 gives 0.5.
            bottomFade.setAlpha(1 - (scrollYFloat - this.fadeStartOffset) / this.fadeDistance);
        } else {
            bottomFade.setAlpha(1f);
        }
    }

    private void updateFadeThresholds() {
        View subview = getScrollSubview();
        if (subview == null) {
            this.fadeStartOffset = 0f;
            // With no content there is nothing to scroll, so both fades are hidden.
            topFade.setAlpha(0f);
            bottomFade.setAlpha(0f);
        } else {
            this.fadeStartOffset = subview.getHeight()
                    - scrollView.getHeight()
                    - this.fadeDistance;
            // Reapplies the alphas at the current position, because the thresholds changed without
            // a scroll event.
            updateFades(scrollView.getScrollY());
        }
    }
}
