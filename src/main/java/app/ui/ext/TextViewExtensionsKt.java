/*
 * Three helpers style a TextView with a text appearance, a gravity and a line-spacing multiplier
 * of 1.4. They differ only in the style resource and the gravity.
 */
package app.ui.ext;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.core2.StyleIds;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextViewExtensionsKt {
    public static final void applyStartStyle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        TextViewCompat.setTextAppearance(textView, StyleIds.START);
        // 8388611 is Gravity.START, so text aligns to the start edge for the layout direction.
        textView.setGravity(8388611);
        // No extra spacing is added, and each line is 1.4 times its normal height.
        textView.setLineSpacing(0.0f, 1.4f);
    }

    public static final void applyCenterStyle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        TextViewCompat.setTextAppearance(textView, StyleIds.CENTER);
        // 17 is Gravity.CENTER, which centres the text both horizontally and vertically.
        textView.setGravity(17);
        textView.setLineSpacing(0.0f, 1.4f);
    }

    public static final void applyBodyStyle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        TextViewCompat.setTextAppearance(textView, StyleIds.BODY);
        textView.setGravity(8388611);
        textView.setLineSpacing(0.0f, 1.4f);
    }
}
