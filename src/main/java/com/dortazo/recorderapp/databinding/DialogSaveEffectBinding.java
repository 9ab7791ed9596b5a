/*
 * Wraps one inflated dialog_save_effect view tree so callers reach its name field, counter, close
 * icon and two buttons as typed fields instead of repeated findViewById calls. Both inflate
 * overloads build the tree and pass its root to bind. bind finds every required child by id and
 * either returns one instance holding them all or throws, naming the first id it could not find.
 * The fields are final and set only in the private constructor, so an instance exists only when
 * every lookup succeeded.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

/**
 * Typed views of R.layout.dialog_save_effect: the name field, its counter and the dialog's buttons.
 */
public final class DialogSaveEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView ivCloseTxt;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSave;

  private DialogSaveEffectBinding(@NonNull LinearLayout rootView, @NonNull EditText edtName,
      @NonNull ImageView ivCloseTxt, @NonNull TextView tvCancel, @NonNull TextView tvCount,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.ivCloseTxt = ivCloseTxt;
    this.tvCancel = tvCancel;
    this.tvCount = tvCount;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can create matching layout params. Adding is done
    // by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveEffectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id that failed.
    // Lookups follow field order, so if edtName and tvSave were both absent the message would name
    // edtName.
    missingId: {
      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.ivCloseTxt;
      ImageView ivCloseTxt = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTxt == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogSaveEffectBinding((LinearLayout) rootView, edtName, ivCloseTxt, tvCancel,
        tvCount, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
