package com.belsavik.justride.sdk.ui.features.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The visual validation view: the root of the visual validation layout (see VisualValidationBinding).
 */
public class VisualValidationView extends FrameLayout {

    public VisualValidationView(Context context) {
        super(context);
    }

    public VisualValidationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
