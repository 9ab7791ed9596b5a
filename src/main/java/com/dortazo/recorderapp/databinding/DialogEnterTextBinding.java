/*
 * Binds the dialog_enter_text layout, a LinearLayout root, to just two required descendants. bind
 * checks them in order and throws naming the first missing one; otherwise the private constructor
 * stores both.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class DialogEnterTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiscard;

  @NonNull
  public final View view1;

  private DialogEnterTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDiscard,
      @NonNull View view1) {
    this.rootView = rootView;
    this.tvDiscard = tvDiscard;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes false for attachToRoot so the returned view is the new root; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_enter_text, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterTextBinding bind(@NonNull View rootView) {
    int id;
    // If tvDiscard is missing, the break leaves id on tvDiscard and view1 is never searched; if
    // only view1 is missing, id has already moved to view1.
    missingId: {
      id = R.id.tvDiscard;
      TextView tvDiscard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscard == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or the cast throws before any instance exists.
      return new DialogEnterTextBinding((LinearLayout) rootView, tvDiscard, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
