/*
 * Binds a LinearLayout-rooted layout holding a title TextView, an ImageView, a Button and a
 * subtitle TextView. inflate creates the tree from the IntegerIds.s layout and hands it to bind.
 * bind resolves the four children by id in order and throws on the first absent one, so a returned
 * binding has all references set.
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

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketHeaderBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final ImageView icon;

    public final Button button;

    public final TextView subtitle;

    private TicketHeaderBinding(@NonNull LinearLayout root, @NonNull TextView title,
            @NonNull ImageView icon, @NonNull Button button, @NonNull TextView subtitle) {
        this.rootView = root;
        this.title = title;
        this.icon = icon;
        this.button = button;
        this.subtitle = subtitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. With attachToParent true, addView attaches the view and
        // needs parent to be non-null.
        View root = inflater.inflate(IntegerIds.s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketHeaderBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order x, Q, v0, o1, and on a break id holds the missing view's id.
        // The subtitle id DrawableIds.o1 is the same one TicketButtonsBinding looks up for its
        // primaryText.
        missingId:
        {
            id = DrawableIds.x;
            TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = DrawableIds.Q;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = DrawableIds.v0;
            Button button = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = DrawableIds.o1;
            TextView subtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The root is cast only after every child lookup succeeds.
            return new TicketHeaderBinding((LinearLayout) rootView, title, icon, button, subtitle);
        }
        // getResourceName gives a readable id name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
