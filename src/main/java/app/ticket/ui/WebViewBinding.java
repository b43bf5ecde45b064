/*
 * Binds a RelativeLayout-rooted layout holding a ProgressBar and a WebView. inflate creates the
 * tree from the IntegerIds.t layout and passes it to bind. bind looks up the progress bar and then
 * the web view by id, throws naming the first missing one, and uses the root itself as the
 * container field.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class WebViewBinding {
    private final RelativeLayout rootView;

    public final ProgressBar progressBar;

    public final WebView webView;

    /**
     * Same object as the root: bind passes the root for both, so container and getRoot() are
     * interchangeable.
     */
    public final RelativeLayout container;

    private WebViewBinding(@NonNull RelativeLayout root, @NonNull ProgressBar progressBar,
            @NonNull WebView webView, @NonNull RelativeLayout container) {
        this.rootView = root;
        this.progressBar = progressBar;
        this.webView = webView;
        this.container = container;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by addView only when attachToParent is true, which requires
        // a non-null parent.
        View root = inflater.inflate(IntegerIds.t, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;

        // If the progress bar is missing, the web view is never looked up.
        missingId:
        {
            id = DrawableIds.J0;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = DrawableIds.L0;
            WebView webView = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast once for each of the two slots; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new WebViewBinding((RelativeLayout) rootView, progressBar, webView, (RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
