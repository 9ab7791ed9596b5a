/*
 * Binds dialog_rating_us, whose root is a LinearLayout, to the send button and star bar that
 * RatingUsDialog reads. inflate creates the view tree and passes it to bind, which checks
 * rate_button first, then rating_bar. The first one missing ends the lookup with an exception
 * naming it, so a returned binding always has both views.
 */
package com.fenvano.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvano.baseapp.R;

/**
 * Binding for dialog_rating_us: the stars and the button that sends them.
 */
public final class DialogRatingUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final RatingBar ratingBar;

  private DialogRatingUsBinding(@NonNull LinearLayout rootView, @NonNull Button rateButton,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.rateButton = rateButton;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; the addView below handles that and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingUsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a break leaves it on the absent view.
    missingId: {
      id = R.id.rate_button;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a LinearLayout.
      return new DialogRatingUsBinding((LinearLayout) rootView, rateButton, ratingBar);
    }
    // The exception message carries the missing view's resource name, not its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
