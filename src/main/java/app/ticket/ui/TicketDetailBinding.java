/*
 * Binds a LinearLayout-rooted layout holding two TextViews, label and value. inflate creates the
 * tree from the IntegerIds.f layout and forwards it to bind. bind looks up label and then value by
 * id and throws if either is absent, so every returned binding has both references non-null.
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

public final class TicketDetailBinding {
    private final LinearLayout rootView;

    public final TextView label;

    public final TextView value;

    private TicketDetailBinding(@NonNull LinearLayout root, @NonNull TextView label,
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
    public static TicketDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. The view is added afterwards with addView,
        // so a true flag with a null parent fails there.
        View root = inflater.inflate(IntegerIds.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketDetailBinding bind(@NonNull View rootView) {
        int id;
        // If label is missing, the lookup of value never runs and the message names label's id.
        missingId:
        {
            id = DrawableIds.k;
            TextView label = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = DrawableIds.m;
            TextView value = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new TicketDetailBinding((LinearLayout) rootView, label, value);
        }
        // Built from id, which holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
