package com.belsavik.justride.sdk.ui.features.ticket;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The visual validation view: the root of the visual validation layout (see VisualValidationBinding).
 * It shows the validation cells in a row with the validation date over them; while the animation
 * runs the cells pulse, so a still screenshot can be told apart from the live ticket.
 */
public class VisualValidationView extends FrameLayout {

    private final LinearLayout cells;
    private final TextView dateTimeText;
    private boolean animationEnabled = true;
    private ObjectAnimator animator;

    public VisualValidationView(Context context) {
        this(context, null);
    }

    public VisualValidationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dateTimeText = new TextView(context);
        dateTimeText.setGravity(Gravity.CENTER);
        addView(dateTimeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDateTimeText(String text) {
        dateTimeText.setText(text);
    }

    /**
     * One cell per drawable, of equal width, replacing the previous cells.
     */
    public void setCellDrawables(Drawable[] drawables) {
        cells.removeAllViews();
        for (Drawable drawable : drawables) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.FIT_XY);
            cell.setImageDrawable(drawable);
            cells.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * When disabled, startValidationAnimation does nothing and a running animation stops.
     */
    public void setVisualValidationAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        if (!enabled) {
            stopValidationAnimation();
        }
    }

    public void startValidationAnimation() {
        if (!animationEnabled || animator != null) {
            return;
        }
        animator = ObjectAnimator.ofFloat(cells, "alpha", 1f, 0.4f);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopValidationAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        cells.setAlpha(1f);
    }
}
