/*
 * Binds a LinearLayout-rooted layout with a Button, two ImageViews, a TextView, an inner
 * LinearLayout and a FragmentContainerView. inflate(inflater) is a shortcut for inflateAttached
 * with no parent and no attaching. inflateAttached creates the tree from the IntegerIds.b layout
 * and hands it to bind. bind resolves the children by id in order, throws naming the first id not
 * found, and uses the root for both the root and footer fields.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketSummaryBinding {
    private final LinearLayout rootView;

    public final Button button;

    public final ImageView icon;

    public final TextView title;

    public final LinearLayout content;

    public final ImageView badge;

    /**
     * Not a separate child: bind stores the root here, so footer and getRoot() are the same
     * object.
     */
    public final LinearLayout footer;

    public final FragmentContainerView fragmentContainer;

    private TicketSummaryBinding(@NonNull LinearLayout root, @NonNull Button button,
            @NonNull ImageView icon, @NonNull TextView title, @NonNull LinearLayout content,
            @NonNull ImageView badge, @NonNull LinearLayout footer,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = root;
        this.button = button;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.badge = badge;
        this.footer = footer;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot create layout params from the root's layout
        // attributes, so the caller must supply them when adding the view.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static TicketSummaryBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; with attachToParent true, addView needs parent to be non-null.
        View root = inflater.inflate(IntegerIds.b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketSummaryBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order A, d0, f0, g0, w0, s1, and after a break id holds the missing
        // view's id. DrawableIds.A is also the id TicketButtonsBinding resolves as its
        // actionButton.
        missingId:
        {
            id = DrawableIds.A;
            Button button = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = DrawableIds.d0;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.f0;
            TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = DrawableIds.g0;
            LinearLayout content = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = DrawableIds.w0;
            ImageView badge = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // No lookup: the footer is the root itself. Because of this cast, a root that is not a
            // LinearLayout throws ClassCastException before the fragment container is checked.
            LinearLayout footer = (LinearLayout) rootView;

            id = DrawableIds.s1;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // footer is passed twice, once as the root and once as the footer field.
            return new TicketSummaryBinding(footer, button, icon, title, content, badge, footer, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
