/*
 * Binds a LinearLayout-rooted layout that holds a single TextView. inflate creates the tree from
 * the IntegerIds.m layout and passes it to bind, which looks up the text view by id and throws if
 * it is absent.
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

public final class TicketNoteBinding {
    private final LinearLayout rootView;

    public final TextView text;

    private TicketNoteBinding(@NonNull LinearLayout root, @NonNull TextView text) {
        this.rootView = root;
        this.text = text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(IntegerIds.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketNoteBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup there is no labeled block: the null check throws directly, naming
        // DrawableIds.O0.
        id = DrawableIds.O0;
        TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the child is found.
        return new TicketNoteBinding((LinearLayout) rootView, text);
    }
}
