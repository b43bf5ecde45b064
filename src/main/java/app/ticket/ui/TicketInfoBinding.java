/*
 * Binds the nine child views of a LinearLayout-rooted layout: two AppCompatImageViews, three
 * nested LinearLayouts and four TextViews. inflate creates the tree from the IntegerIds.o layout
 * and passes it to bind. bind looks up each child by id in a fixed order and throws on the first
 * one missing. Because the lookups stop at the first gap, a returned binding always has all nine
 * fields non-null, and since the fields are final it describes exactly one view tree.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketInfoBinding {
    private final LinearLayout rootView;

    /**
     * Typed as AppCompatImageView because bind casts to this class, so the layout must use it or a
     * subclass under that id.
     */
    public final AppCompatImageView icon;

    public final LinearLayout row;

    public final TextView title;

    public final AppCompatImageView badgeIcon;

    public final LinearLayout detailRow;

    public final TextView detailText;

    public final LinearLayout footerRow;

    public final TextView footerText;

    public final TextView extraText;

    private TicketInfoBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView icon,
            @NonNull LinearLayout row, @NonNull TextView title,
            @NonNull AppCompatImageView badgeIcon, @NonNull LinearLayout detailRow,
            @NonNull TextView detailText, @NonNull LinearLayout footerRow,
            @NonNull TextView footerText, @NonNull TextView extraText) {
        this.rootView = root;
        this.icon = icon;
        this.row = row;
        this.title = title;
        this.badgeIcon = badgeIcon;
        this.detailRow = detailRow;
        this.detailText = detailText;
        this.footerRow = footerRow;
        this.footerText = footerText;
        this.extraText = extraText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. addView is called only when attachToParent is true, and
        // parent must then not be null.
        View root = inflater.inflate(IntegerIds.o, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketInfoBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order F, G, H, j0, k0, l0, n0, o0, p0. id is overwritten before each
        // lookup, so after a break it holds the id whose lookup returned null. For example, if
        // footerRow is missing, the message names DrawableIds.n0 and footerText and extraText are
        // never looked up.
        missingId:
        {
            id = DrawableIds.F;
            // The cast requires the view under this id to be an AppCompatImageView. A plain
            // ImageView there would throw ClassCastException, not the missing-view error.
            AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.G;
            LinearLayout row = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = DrawableIds.H;
            TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = DrawableIds.j0;
            AppCompatImageView badgeIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = DrawableIds.k0;
            LinearLayout detailRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (detailRow == null) {
                break missingId;
            }

            id = DrawableIds.l0;
            TextView detailText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = DrawableIds.n0;
            LinearLayout footerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            id = DrawableIds.o0;
            TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = DrawableIds.p0;
            TextView extraText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // The root is cast last. Argument order must match the constructor's parameters,
            // because several arguments share a type and a swap would still compile.
            return new TicketInfoBinding((LinearLayout) rootView, icon, row, title, badgeIcon, detailRow, detailText, footerRow, footerText, extraText);
        }
        // Only a break lands here; getResourceName converts id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
