/*
 * Binds a LinearLayout-rooted layout holding two TextViews, label and value, looked up under
 * DrawableIds.r0 and DrawableIds.t0. inflate creates the tree from the IntegerIds.i layout and
 * passes it to bind, which throws, naming the first id it cannot find.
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

public final class TicketRowBinding {
    private final LinearLayout rootView;

    public final TextView label;

    public final TextView value;

    private TicketRowBinding(@NonNull LinearLayout root, @NonNull TextView label,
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
    public static TicketRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached afterwards only on request; a true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(IntegerIds.i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketRowBinding bind(@NonNull View rootView) {
        int id;
        // If label is absent, the block is left before value is looked up, so the error always
        // names the earlier id.
        missingId:
        {
            id = DrawableIds.r0;
            TextView label = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = DrawableIds.t0;
            TextView value = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after both children are found.
            return new TicketRowBinding((LinearLayout) rootView, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
