/*
 * Binds a LinearLayout-rooted layout with an ImageView and a TextView. inflate creates the tree
 * from the IntegerIds.h layout and passes it to bind. bind resolves icon and then text by id and
 * throws, naming the first one missing.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketIconBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final TextView text;

    /**
     * Not a separate child: bind sets this field to the root itself, so container and getRoot()
     * return the same LinearLayout.
     */
    public final LinearLayout container;

    private TicketIconBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
            @NonNull TextView text, @NonNull LinearLayout container) {
        this.rootView = root;
        this.icon = icon;
        this.text = text;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because attaching is done by addView
        // below.
        View root = inflater.inflate(IntegerIds.h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketIconBinding bind(@NonNull View rootView) {
        int id;

        missingId:
        {
            // If icon is missing, text is never looked up and the message names icon's id.
            id = DrawableIds.y;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.z;
            TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root fills both the root slot and the container slot.
            return new TicketIconBinding((LinearLayout) rootView, icon, text, (LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
