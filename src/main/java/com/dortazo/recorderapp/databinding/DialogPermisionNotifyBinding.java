/*
 * Binds R.layout.dialog_permision_notify, three TextViews under a LinearLayout root. bind looks up
 * btn_clear, btnContinue and tvTitle in that order and throws a NullPointerException naming the
 * first one missing.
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

public final class DialogPermisionNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnClear maps to the id btn_clear, while btnContinue maps to an id of the same name; both
   * resolve through R.id in bind.
   */
  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView tvTitle;

  private DialogPermisionNotifyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnContinue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnContinue = btnContinue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermisionNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermisionNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_permision_notify, parent, false);
    // parent is dereferenced here and must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermisionNotifyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the message after the block can name the absent view.
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPermisionNotifyBinding((LinearLayout) rootView, btnClear, btnContinue,
          tvTitle);
    }
    // For example, a layout with btn_clear but no btnContinue yields a message ending in
    // id/btnContinue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
