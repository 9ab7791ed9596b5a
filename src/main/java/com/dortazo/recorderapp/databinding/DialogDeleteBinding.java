/*
 * Keeps direct references to five descendant views of the dialog_delete layout. Both inflate
 * overloads end in bind, which is the only caller of the private constructor. bind finds every
 * required view by id and either returns a complete instance or throws, so no @NonNull field is
 * left null.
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

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDiscard;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final View view1;

  private DialogDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDiscard, @NonNull TextView tvFileName, @NonNull TextView tvRecord,
      @NonNull View view1) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDiscard = tvDiscard;
    this.tvFileName = tvFileName;
    this.tvRecord = tvRecord;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the new root rather than parent,
    // while parent still supplies matching layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed. If tvCancel
    // is found but tvDiscard is not, the exception names tvDiscard and the three later ids are
    // never searched.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDiscard;
      TextView tvDiscard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscard == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws; getRoot returns that narrower
      // type.
      return new DialogDeleteBinding((LinearLayout) rootView, tvCancel, tvDiscard, tvFileName,
          tvRecord, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
