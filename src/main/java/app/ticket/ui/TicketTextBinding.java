/*
 * Binds a LinearLayout-rooted layout with two TextViews, label and value, found under
 * DrawableIds.g and DrawableIds.i. inflate creates the tree from the IntegerIds.e layout and
 * passes it to bind, which throws, naming the first of the two ids it cannot find.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketTextBinding {
    private final LinearLayout rootView;

    public final TextView label;

    public final TextView value;

    private TicketTextBinding(@NonNull LinearLayout root, @NonNull TextView label,
            @NonNull TextView value) {
        this.rootView = root;
        this.label = label;
        this.value = value;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does it when asked, so parent must then be
        // non-null.
        View root = inflater.inflate(IntegerIds.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketTextBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so the message after the block names the missing view.
        // value is never searched for if label is missing.
        missingId:
        {
            id = DrawableIds.g;
            TextView label = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = DrawableIds.i;
            TextView value = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root is cast last, after both children resolve.
            return new TicketTextBinding((LinearLayout) rootView, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
