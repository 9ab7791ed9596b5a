/*
 * Gives typed access to the views of an inflated dialog_save_record layout: a name field with its
 * counter and close icon, a tag row with its text and drop icon, a title, and Cancel and Save
 * buttons. inflate builds the tree, and bind resolves each of the nine children by id. bind
 * returns an immutable holder only when all nine are present; otherwise it throws with the missing
 * id's resource name.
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

public final class DialogSaveRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtName;

  /**
   * Named from the layout id img_drop. View binding turns underscored ids into camel case, so
   * search the XML for img_drop, not imgDrop.
   */
  @NonNull
  public final ImageView imgDrop;

  @NonNull
  public final ImageView ivCloseTxt;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle1;

  /**
   * A LinearLayout found by the id view_tag; unlike the root, it is looked up as a descendant.
   */
  @NonNull
  public final LinearLayout viewTag;

  private DialogSaveRecordBinding(@NonNull LinearLayout rootView, @NonNull EditText edtName,
      @NonNull ImageView imgDrop, @NonNull ImageView ivCloseTxt, @NonNull TextView tvCancel,
      @NonNull TextView tvCount, @NonNull TextView tvSave, @NonNull TextView tvTag,
      @NonNull TextView tvTitle1, @NonNull LinearLayout viewTag) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.imgDrop = imgDrop;
    this.ivCloseTxt = ivCloseTxt;
    this.tvCancel = tvCancel;
    this.tvCount = tvCount;
    this.tvSave = tvSave;
    this.tvTag = tvTag;
    this.tvTitle1 = tvTitle1;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent alone only supplies layout params. A true
    // attachToParent adds the root afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so breaking out leaves id naming the view that was missing.
    // With several missing, the earliest in this order (edtName, img_drop, ivCloseTxt and so on)
    // is reported.
    missingId: {
      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.img_drop;
      ImageView imgDrop = ViewBindings.findChildViewById(rootView, id);
      if (imgDrop == null) {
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

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The last check; once viewTag is found, every required view is present.
      id = R.id.view_tag;
      LinearLayout viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new DialogSaveRecordBinding((LinearLayout) rootView, edtName, imgDrop, ivCloseTxt,
          tvCancel, tvCount, tvSave, tvTag, tvTitle1, viewTag);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
