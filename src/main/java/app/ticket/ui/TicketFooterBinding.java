/*
 * Binds a LinearLayout-rooted layout with two Buttons, an ImageView, a FrostedScrollView and a
 * RelativeLayout. inflate creates the tree from the IntegerIds.r layout and passes it to bind.
 * bind resolves the five children in a fixed order and throws, naming the first id it cannot find.
 * The constructor maps its button parameter to backButton and its closeButton parameter to
 * termsButton, so the view found under DrawableIds.F0 ends up in termsButton.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavik.justride.sdk.ui.features.universalticket.components.FrostedScrollView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketFooterBinding {
    private final LinearLayout rootView;

    public final Button backButton;

    public final ImageView icon;

    public final FrostedScrollView scrollView;

    public final RelativeLayout relativeContainer;

    public final Button termsButton;

    private TicketFooterBinding(@NonNull LinearLayout root, @NonNull Button button,
            @NonNull ImageView icon, @NonNull FrostedScrollView scrollView,
            @NonNull RelativeLayout relativeContainer, @NonNull Button closeButton) {
        this.rootView = root;
        this.backButton = button;
        this.icon = icon;
        this.scrollView = scrollView;
        this.relativeContainer = relativeContainer;
        this.termsButton = closeButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching is done by hand below, which requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(IntegerIds.r, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketFooterBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order o, Q, X, h0, F0, and a break leaves id at the missing one.
        // DrawableIds.Q is also the id TicketHeaderBinding uses for its icon, and DrawableIds.X is
        // the one TicketScrollBinding uses for its scroll view.
        missingId:
        {
            id = DrawableIds.o;
            Button button = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = DrawableIds.Q;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.X;
            FrostedScrollView scrollView = (FrostedScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = DrawableIds.h0;
            RelativeLayout relativeContainer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeContainer == null) {
                break missingId;
            }

            id = DrawableIds.F0;
            Button closeButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all children are found; any other root
            // type throws ClassCastException here.
            return new TicketFooterBinding((LinearLayout) rootView, button, icon, scrollView, relativeContainer, closeButton);
        }
        // Reached only via a break; the message carries the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
