/*
 * Binds the two buttons of an inflated dialog_update layout, update_cancel and update_ok, to typed
 * final fields. inflate creates the tree, and bind finds both buttons by id. bind returns a holder
 * only when both exist and otherwise throws a NullPointerException that names the missing id.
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

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updateCancel;

  @NonNull
  public final TextView updateOk;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView updateCancel,
      @NonNull TextView updateOk) {
    this.rootView = rootView;
    this.updateCancel = updateCancel;
    this.updateOk = updateOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true, the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // update_cancel is checked before update_ok, so if both are absent the message names
    // update_cancel.
    missingId: {
      id = R.id.update_cancel;
      TextView updateCancel = ViewBindings.findChildViewById(rootView, id);
      if (updateCancel == null) {
        break missingId;
      }

      id = R.id.update_ok;
      TextView updateOk = ViewBindings.findChildViewById(rootView, id);
      if (updateOk == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, updateCancel, updateOk);
    }
    // id here is the one whose lookup failed; getResourceName gives its package:type/name text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
