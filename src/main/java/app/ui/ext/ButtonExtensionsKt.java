/*
 * Static helpers that style a Button. One sets the start compound drawable and keeps the other
 * three. One loads a drawable resource, tints it with the button's text colours and places it at
 * the start through that first helper. One gives the button a state-dependent background: a
 * layered shape from the stroke and fill colours when enabled, and a single-colour rounded shape
 * when disabled. Both shapes are built from the view's display metrics.
 */
package app.ui.ext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ui.presentation.ViewDisplayKt;
import app.ui2.ShapeDrawableFactory;

import kotlin.jvm.internal.Intrinsics;

public abstract class ButtonExtensionsKt {
    public static final void setStartDrawable(Button button, Drawable drawable) {
        // The "<this>" name marks the button as the receiver, and a null button throws before
        // anything is read.
        Intrinsics.checkNotNullParameter(button, "<this>");
        Intrinsics.checkNotNullParameter(drawable, "drawable");

        // getCompoundDrawablesRelative returns start, top, end, bottom. Index 0 is replaced and the other
        // three are kept; all are laid out at intrinsic bounds.
        Drawable[] drawables = button.getCompoundDrawablesRelative();
        Intrinsics.checkNotNullExpressionValue(drawables, "getCompoundDrawablesRelative(...)");
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public static final void setTintedStartDrawable(Button button, int drawableId) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        Context context = button.getContext();
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        // If the resource cannot be loaded, the button is left unchanged and nothing is thrown.
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint below does not change other
            // drawables loaded from the same resource.
            Drawable mutatedDrawable = drawable.mutate();
            Intrinsics.checkNotNullExpressionValue(mutatedDrawable, "mutate(...)");
            Drawable wrappedDrawable = DrawableCompat.wrap(mutatedDrawable);
            Intrinsics.checkNotNullExpressionValue(wrappedDrawable, "wrap(...)");
            // Tinting with the whole text colour state list makes the icon follow the text colour
            // in each state, for example when disabled.
            ColorStateList textColors = button.getTextColors();
            DrawableCompat.setTintList(wrappedDrawable, textColors);
            setStartDrawable(button, wrappedDrawable);
        }
    }

    public static final void setRoundedBackground(Button button, int strokeColor, int disabledColor, int fillColor, float cornerRadius) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        DisplayMetrics displayMetrics = ViewDisplayKt.viewDisplayMetrics(button);
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "<get-displayMetrics>(...)");
        ShapeDrawableFactory drawableFactory = new ShapeDrawableFactory(displayMetrics);
        Drawable enabledDrawable = drawableFactory.createLayeredDrawable(strokeColor, fillColor, cornerRadius);
        Drawable disabledDrawable = drawableFactory.createUniformCornerDrawable(disabledColor, cornerRadius);

        StateListDrawable stateDrawable = new StateListDrawable();
        int[] guestStateSet = new int[1];
        // A negative attribute id matches when the state is absent, so this entry applies when the
        // button is disabled.
        guestStateSet[0] = -android.R.attr.state_enabled;
        stateDrawable.addState(guestStateSet, disabledDrawable);

        // StateListDrawable uses the first entry that matches. The empty set matches every state,
        // so it must be added after the disabled entry or that entry would never be chosen.
        int[] emptyStateSet = new int[0];
        stateDrawable.addState(emptyStateSet, enabledDrawable);

        button.setBackground(stateDrawable);
    }
}
