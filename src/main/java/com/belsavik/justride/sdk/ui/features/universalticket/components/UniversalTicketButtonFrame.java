/*
 * Wraps a single Button in a frame that owns clicks, focus and the pressed look. The Button is
 * created lazily from a style and made neither clickable nor focusable. The frame's pressed state
 * shows a darkening foreground with the same corner radius as the button's rounded background.
 * Colour and radius are kept in fields so that updateStyle can rebuild both drawables together.
 * Text, id, enabled state and the start icon go straight onto the button.
 */
package com.belsavik.justride.sdk.ui.features.universalticket.components;

import app.ui.presentation.ViewDisplayKt;

import app.ui2.ShapeDrawableFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.ui.ext.ButtonExtensionsKt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import app.core2.StyleIds;

public final class UniversalTicketButtonFrame extends FrameLayout {

    /**
     * Holds the Button; getButton creates it on first access, using the context given to the
     * constructor.
     */
    private final Lazy buttonLazy;
    private int buttonColor;
    private CharSequence text;
    private float cornerRadius;
    private Integer leftDrawableId;
    private final int textColor;
    private final int pressedColor;
    private final int shadowColor;
    private final int borderColor;

    public UniversalTicketButtonFrame(Context context, AttributeSet attrs) {
        // Defaults are empty text and zero corner radius.
        this(context, attrs, 0, Color.BLACK, "", 0F);
    }

    public UniversalTicketButtonFrame(Context context, AttributeSet attrs, int defStyleAttr,
                                       int buttonColor,
                                       CharSequence text, float cornerRadius) {
        super(context, attrs, defStyleAttr);

        this.textColor = Color.WHITE;
        this.buttonColor = buttonColor;
        this.text = text;
        this.cornerRadius = cornerRadius;
        // Alpha 0x66 is about 40% black for the pressed overlay; the shadow below, at 0x33, is
        // about 20% black.
        this.pressedColor = 0x66000000;
        this.shadowColor = 0x33000000;
        // Light grey border colour passed to the rounded background.
        this.borderColor = Color.parseColor("#FFE4E4E4");

        // Must be assigned before the getButton calls below, which would otherwise dereference a
        // null Lazy.
        this.buttonLazy = LazyKt.lazy(() -> createButton(context));

        // The frame, not the button, takes clicks and focus, so its pressed state is what triggers
        // the foreground overlay.
        setClickable(true);
        setFocusable(true);
        getButton().setText(this.text);
        getButton().setTextColor(this.textColor);
        Number leftDrawable = this.leftDrawableId;
        if (leftDrawable != null) {
            int drawableIdInt = leftDrawable.intValue();
            ButtonExtensionsKt.setTintedStartDrawable(getButton(), drawableIdInt);
        }
        // Background and overlay are built from the fields set above, and addView comes last so
        // the button joins the frame already styled.
        applyButtonStyle();
        updateForeground();
        addView(getButton());
    }

    private static Button createButton(Context context) {
        Button button = new Button(context, null, 0, StyleIds.universalTicketButton);
        // Fills the frame's width and wraps its own height.
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clicks and focus are left to the parent frame, which carries the pressed overlay.
        button.setClickable(false);
        button.setFocusable(false);
        return button;
    }

    private void applyButtonStyle() {
        ButtonExtensionsKt.setRoundedBackground(
                getButton(),
                this.buttonColor,
                this.borderColor,
                this.shadowColor,
                this.cornerRadius
        );
    }

    // Darkening overlay shown only while the frame is pressed.
    private void updateForeground() {
        // The overlay drawable is rebuilt on every call, so it always matches the current corner
        // radius.
        DisplayMetrics metrics = ViewDisplayKt.viewDisplayMetrics(this);

        Drawable drawable = new ShapeDrawableFactory(metrics).createUniformCornerDrawable(this.pressedColor, this.cornerRadius);

        StateListDrawable stateDrawable = new StateListDrawable();
        // Only the pressed state has a drawable, so in every other state nothing is drawn over the
        // button.
        stateDrawable.addState(new int[] {android.R.attr.state_pressed}, drawable);

        setForeground(stateDrawable);
    }

    private Button getButton() {
        return (Button) this.buttonLazy.getValue();
    }

    /**
     * Both the background and the overlay use the corner radius, so both are rebuilt.
     */
    public final void updateStyle(int buttonColor, float cornerRadius) {
        this.buttonColor = buttonColor;
        this.cornerRadius = cornerRadius;
        // Order between the two rebuilds does not matter; each reads only the fields set just
        // above.
        applyButtonStyle();
        updateForeground();
    }

    public final void setButtonId(int id) {
        getButton().setId(id);
    }

    public final void setButtonText(CharSequence text) {
        this.text = text;
        getButton().setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the enabled state on to the button so its own disabled styling shows, while the
        // frame's state controls clicks.
        getButton().setEnabled(enabled);
    }

    public final void setLeftDrawable(Integer drawableId) {
        // Stored in the field as well as applied, including null.
        this.leftDrawableId = drawableId;
        if (drawableId == null) {
            // Zeros clear all four compound drawables, not only the start one.
            getButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            ButtonExtensionsKt.setTintedStartDrawable(getButton(), drawableId);
        }
    }
}
