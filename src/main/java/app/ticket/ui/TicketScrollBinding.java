/*
 * Binds a MaxHeightFrameLayout-rooted layout holding one FrostedScrollView. inflate creates the
 * tree from the IntegerIds.c layout and hands it to bind. bind looks the scroll view up under
 * DrawableIds.X, the same id TicketFooterBinding uses for its scroll view, and throws if it is
 * absent.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavik.justride.sdk.ui.base.views.MaxHeightFrameLayout;
import com.belsavik.justride.sdk.ui.features.universalticket.components.FrostedScrollView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketScrollBinding {
    private final MaxHeightFrameLayout rootView;

    public final FrostedScrollView scrollView;

    private TicketScrollBinding(@NonNull MaxHeightFrameLayout root,
            @NonNull FrostedScrollView scrollView) {
        this.rootView = root;
        this.scrollView = scrollView;
    }

    @NonNull
    public MaxHeightFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below, which requires a non-null parent.
        View root = inflater.inflate(IntegerIds.c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketScrollBinding bind(@NonNull View rootView) {
        int id;
        // A single lookup needs no labeled block; the null check throws at once.
        id = DrawableIds.X;
        FrostedScrollView scrollView = (FrostedScrollView) ViewFinder.findChildViewById(rootView, id);
        if (scrollView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the child is found; a root that is not a
        // MaxHeightFrameLayout throws ClassCastException.
        return new TicketScrollBinding((MaxHeightFrameLayout) rootView, scrollView);
    }
}
