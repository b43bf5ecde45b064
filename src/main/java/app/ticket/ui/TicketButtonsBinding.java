/*
 * Binds the six child views of a layout rooted in a MaxHeightFrameLayout: a FrostedScrollView, a
 * Button, a UniversalTicketButtonFrame, a plain divider View and two TextViews. inflate creates
 * the tree from the IntegerIds.d layout and passes it to bind. bind resolves each child by id in a
 * fixed order and throws on the first one that is absent. A binding is therefore returned only
 * when every field is non-null, and because the fields are final it stays tied to the one view
 * tree it was built from.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavik.justride.sdk.ui.base.views.MaxHeightFrameLayout;
import com.belsavik.justride.sdk.ui.features.universalticket.components.FrostedScrollView;
import com.belsavik.justride.sdk.ui.features.universalticket.components.UniversalTicketButtonFrame;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketButtonsBinding {
    /**
     * Private root, reachable through getRoot, typed as the concrete MaxHeightFrameLayout.
     */
    private final MaxHeightFrameLayout rootView;

    public final FrostedScrollView scrollView;

    public final Button actionButton;

    public final UniversalTicketButtonFrame buttonFrame;

    /**
     * Kept as a plain View, so bind applies no cast to it and any view class with that id is
     * accepted.
     */
    public final View divider;

    public final TextView primaryText;

    public final TextView secondaryText;

    private TicketButtonsBinding(@NonNull MaxHeightFrameLayout root,
            @NonNull FrostedScrollView scrollView, @NonNull Button actionButton,
            @NonNull UniversalTicketButtonFrame buttonFrame, @NonNull View divider,
            @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = root;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.buttonFrame = buttonFrame;
        this.divider = divider;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public MaxHeightFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true the view is added with addView,
        // which needs a non-null parent; the view keeps the layout params the inflater built from
        // that parent.
        View root = inflater.inflate(IntegerIds.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketButtonsBinding bind(@NonNull View rootView) {
        int id;

        // On any break, id still names the view that was not found, and the code after the block
        // turns it into the exception message. Lookups run in the order w, A, K, a0, o1, t1; if
        // two views are missing, only the first in that order is reported.
        missingId:
        {
            id = DrawableIds.w;
            FrostedScrollView scrollView = (FrostedScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = DrawableIds.A;
            Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = DrawableIds.K;
            UniversalTicketButtonFrame buttonFrame = (UniversalTicketButtonFrame) ViewFinder.findChildViewById(rootView, id);
            if (buttonFrame == null) {
                break missingId;
            }

            // No cast follows this lookup because the field's type is View.
            id = DrawableIds.a0;
            View divider = ViewFinder.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = DrawableIds.o1;
            TextView primaryText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = DrawableIds.t1;
            TextView secondaryText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The root is cast to MaxHeightFrameLayout only after all six children resolve. A root
            // of another type fails with ClassCastException instead of the NullPointerException
            // below.
            return new TicketButtonsBinding((MaxHeightFrameLayout) rootView, scrollView, actionButton, buttonFrame, divider, primaryText, secondaryText);
        }
        // Reached only by a break; getResourceName maps the numeric id to its name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
