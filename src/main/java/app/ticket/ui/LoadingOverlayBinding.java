/*
 * Holds typed references to the views of one inflated layout whose root is a FrameLayout: a
 * TextView, an ImageView and a ProgressBar. inflate builds the view tree from the IntegerIds.g
 * layout and hands it to bind. bind looks up each child by id and throws as soon as one is absent,
 * so a returned binding always has all four references set.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class LoadingOverlayBinding {
    /**
     * Kept private and exposed through getRoot, so callers get the root typed as FrameLayout.
     */
    private final FrameLayout rootView;

    public final TextView message;

    public final ImageView icon;

    public final ProgressBar progressBar;

    private LoadingOverlayBinding(@NonNull FrameLayout root, @NonNull TextView message,
            @NonNull ImageView icon, @NonNull ProgressBar progressBar) {
        this.rootView = root;
        this.message = message;
        this.icon = icon;
        this.progressBar = progressBar;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params from it. The inflater is
        // never asked to attach; attaching is done by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(IntegerIds.g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingOverlayBinding bind(@NonNull View rootView) {
        int id;

        // id always holds the id last looked up, so breaking out of this block reports the first
        // missing view. Lookups run in the order message, icon, progressBar.
        missingId:
        {
            id = DrawableIds.r;
            TextView message = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = DrawableIds.t;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.u;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast only after all children are found. A root that is not a FrameLayout
            // throws ClassCastException here rather than the missing-view error.
            return new LoadingOverlayBinding((FrameLayout) rootView, message, icon, progressBar);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
