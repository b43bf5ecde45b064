/*
 * Binds the ticket summary layout, which has two labels and a footer text found by id, with the
 * LinearLayout root serving as the details layout. bind throws a NullPointerException naming the
 * first missing id's resource, and inflate loads the layout detached and attaches it only on
 * request.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import views.ViewFinder;

public final class TicketSummaryBinding2 {
  private final LinearLayout rootView;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final LinearLayout detailsLayout;

  public final TextView footerText;

  private TicketSummaryBinding2(LinearLayout rootView, TextView firstLabel, TextView secondLabel,
                                LinearLayout detailsLayout, TextView footerText) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.detailsLayout = detailsLayout;
    this.footerText = footerText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TicketSummaryBinding2 bind(View rootView) {
    int id;
    // Each miss breaks out with id still naming the missing view, which is then turned into a
    // resource name for the exception.
    missingId: {
      id = DrawableIds.firstLabel;
      TextView firstLabel = ViewFinder.find(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = DrawableIds.secondLabel;
      TextView secondLabel = ViewFinder.find(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The details layout is not looked up: it is the root itself, so detailsLayout and getRoot()
      // refer to the same view.
      LinearLayout detailsLayout = (LinearLayout) rootView;
      id = DrawableIds.footerText;
      TextView footerText = ViewFinder.find(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new TicketSummaryBinding2((LinearLayout) rootView, firstLabel, secondLabel,
          detailsLayout, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TicketSummaryBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
    // bind always receives the inflated root because it is not attached during inflation.
    View root = inflater.inflate(IntegerIds.ticketSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
