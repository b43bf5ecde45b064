/*
 * Binds a layout whose root is itself a VisualValidationView, with no child lookups, so getRoot()
 * and validationView return the same view.
 */
package app.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsavik.justride.sdk.ui.features.ticket.VisualValidationView;

import app.core2.IntegerIds;

public final class VisualValidationBinding {
  private final VisualValidationView rootView;

  public final VisualValidationView validationView;

  private VisualValidationBinding(VisualValidationView rootView,
                                  VisualValidationView validationView) {
    this.rootView = rootView;
    this.validationView = validationView;
  }

  public VisualValidationView getRoot() {
    return rootView;
  }

  public static VisualValidationBinding bind(View rootView) {
    // Only a null root is rejected explicitly; a non-null view of another type fails at the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VisualValidationView validationView = (VisualValidationView) rootView;

    return new VisualValidationBinding((VisualValidationView) rootView, validationView);
  }

  public static VisualValidationBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
    // Inflated detached, so bind receives the inflated view itself rather than the parent.
    View root = inflater.inflate(IntegerIds.visualValidation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
