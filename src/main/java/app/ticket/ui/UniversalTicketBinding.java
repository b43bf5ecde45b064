/*
 * Binds the universal ticket layout. inflate loads it detached, optionally adds it to the parent
 * and calls bind. bind finds two buttons, a logo image, a frosted scroll view, a content layout
 * and a title text by id, in that order. The first view not found stops the lookups and becomes a
 * NullPointerException carrying its resource name. The root is cast to LinearLayout, so the
 * layout's top view must be one.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavik.justride.sdk.ui.features.universalticket.components.FrostedScrollView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class UniversalTicketBinding {
  private final LinearLayout rootView;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final ImageView logoImage;

  public final FrostedScrollView scrollView;

  public final RelativeLayout contentLayout;

  public final TextView titleText;

  private UniversalTicketBinding(LinearLayout rootView, Button primaryButton,
                                Button secondaryButton, ImageView logoImage,
                                FrostedScrollView scrollView, RelativeLayout contentLayout,
                                TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.logoImage = logoImage;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UniversalTicketBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was missing;
    // the lookups after it never run.
    missingId: {
      id = DrawableIds.primaryButton;
      Button primaryButton = ViewFinder.find(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = DrawableIds.secondaryButton;
      Button secondaryButton = ViewFinder.find(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Uses the same logoImage id that TicketActionsBinding uses for its status image.
      id = DrawableIds.logoImage;
      ImageView logoImage = ViewFinder.find(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Looked up under the scrollView id, not the actionsScrollView id used in
      // TicketActionsBinding.
      id = DrawableIds.scrollView;
      FrostedScrollView scrollView = ViewFinder.find(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = DrawableIds.contentLayout;
      RelativeLayout contentLayout = ViewFinder.find(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = DrawableIds.titleText;
      TextView titleText = ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new UniversalTicketBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          logoImage, scrollView, contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UniversalTicketBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
    // Inflated without attaching so the inflated root itself reaches bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(IntegerIds.universalTicket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
