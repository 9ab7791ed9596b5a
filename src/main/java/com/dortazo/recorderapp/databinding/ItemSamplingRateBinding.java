/*
 * Binds the views of one inflated item_sampling_rate layout, whose root is a RelativeLayout: a
 * checkbox image, a name text and a plain view with id view1. inflate builds the tree, and bind
 * finds the three children in that order. bind returns a holder or throws a NullPointerException
 * naming the first absent id.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class ItemSamplingRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so any widget class may carry id view1 in the layout without breaking
   * bind.
   */
  @NonNull
  public final View view1;

  private ItemSamplingRateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheckbox,
      @NonNull TextView tvName, @NonNull View view1) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.tvName = tvName;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSamplingRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSamplingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater builds layout params for it. Attachment happens only afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sampling_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSamplingRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCheckbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all three ids were found.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemSamplingRateBinding((RelativeLayout) rootView, ivCheckbox, tvName, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
