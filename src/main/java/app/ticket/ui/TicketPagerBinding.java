/*
 * Binds the seven child views of a LinearLayout-rooted layout: an inner LinearLayout, a plain
 * divider View, a FragmentContainerView, two Buttons and two ImageViews. inflate creates the tree
 * from the IntegerIds.q layout and forwards it to bind. bind resolves the children by id in a
 * fixed order and throws on the first missing one. A returned binding therefore holds all seven
 * references plus the root.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketPagerBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final View divider;

    /**
     * Typed as FragmentContainerView, so the layout must use that class under this id for the cast
     * in bind to succeed.
     */
    public final FragmentContainerView fragmentContainer;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    private TicketPagerBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
            @NonNull View divider, @NonNull FragmentContainerView fragmentContainer,
            @NonNull Button primaryButton, @NonNull Button secondaryButton,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
        this.rootView = root;
        this.container = container;
        this.divider = divider;
        this.fragmentContainer = fragmentContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to inflate for layout params only. Attaching is done below with addView
        // when attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(IntegerIds.q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketPagerBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order p, q, s, m0, y0, z0, A0. Each step overwrites id before its
        // lookup, so on a break the message names the first missing view. For example, a layout
        // without the right icon reaches the throw with id equal to DrawableIds.A0.
        missingId:
        {
            id = DrawableIds.p;
            LinearLayout container = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = DrawableIds.q;
            // The divider is stored as a plain View, so no cast is applied and any view type is
            // accepted.
            View divider = ViewFinder.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = DrawableIds.s;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = DrawableIds.m0;
            Button primaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = DrawableIds.y0;
            Button secondaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = DrawableIds.z0;
            ImageView leftIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = DrawableIds.A0;
            ImageView rightIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all seven lookups succeed; any other
            // root type fails with ClassCastException.
            return new TicketPagerBinding((LinearLayout) rootView, container, divider, fragmentContainer, primaryButton, secondaryButton, leftIcon, rightIcon);
        }
        // Reached only via a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
