/*
 * Binds the ticket actions layout. inflate loads the layout detached, optionally adds it to the
 * parent and passes the root to bind. bind looks up the action button, status image, content
 * layout and frosted scroll view by id. bind throws a NullPointerException naming the first
 * missing view's resource, so a layout lacking any of them yields no binding. The root must itself
 * be a LinearLayout or the cast fails.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsavik.justride.sdk.ui.features.universalticket.components.FrostedScrollView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketActionsBinding {
  private final LinearLayout rootView;

  public final Button actionButton;

  public final ImageView statusImage;

  public final RelativeLayout contentLayout;

  public final FrostedScrollView scrollView;

  private TicketActionsBinding(LinearLayout rootView, Button actionButton, ImageView statusImage,
                               RelativeLayout contentLayout, FrostedScrollView scrollView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.statusImage = statusImage;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TicketActionsBinding bind(View rootView) {
    int id;
    // The labeled block holds the lookups. Each miss breaks out with id still set to the missing
    // view's id, and the code after the block turns it into a resource name; reaching the return
    // skips the throw.
    missingId: {
      id = DrawableIds.actionButton;
      Button actionButton = ViewFinder.find(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The status image is looked up under the logoImage id.
      id = DrawableIds.logoImage;
      ImageView statusImage = ViewFinder.find(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = DrawableIds.contentLayout;
      RelativeLayout contentLayout = ViewFinder.find(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = DrawableIds.actionsScrollView;
      FrostedScrollView scrollView = ViewFinder.find(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new TicketActionsBinding((LinearLayout) rootView, actionButton, statusImage,
          contentLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TicketActionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
    // Inflating without attaching means bind always receives the inflated root itself. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(IntegerIds.ticketActions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
