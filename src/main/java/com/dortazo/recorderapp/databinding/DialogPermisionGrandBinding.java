/*
 * Binds R.layout.dialog_permision_grand, resolving grand_permission, view_media and view_micro in
 * order and throwing a NullPointerException that names the first id absent from the tree.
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

/**
 * Same fields and lookup order as DialogPermisionDeniedBinding; only the inflated layout differs.
 */
public final class DialogPermisionGrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three public TextViews are final and are never reassigned after bind creates the binding.
   */
  @NonNull
  public final TextView grandPermission;

  @NonNull
  public final TextView viewMedia;

  @NonNull
  public final TextView viewMicro;

  private DialogPermisionGrandBinding(@NonNull LinearLayout rootView,
      @NonNull TextView grandPermission, @NonNull TextView viewMedia, @NonNull TextView viewMicro) {
    this.rootView = rootView;
    this.grandPermission = grandPermission;
    this.viewMedia = viewMedia;
    this.viewMicro = viewMicro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermisionGrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermisionGrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and returning the parent, so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.dialog_permision_grand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate call ends in bind, so a layout missing one of the three ids throws from here.
    return bind(root);
  }

  @NonNull
  public static DialogPermisionGrandBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id is reported: if view_media and view_micro are both absent, the
    // message names view_media.
    missingId: {
      id = R.id.grand_permission;
      TextView grandPermission = ViewBindings.findChildViewById(rootView, id);
      if (grandPermission == null) {
        break missingId;
      }

      id = R.id.view_media;
      TextView viewMedia = ViewBindings.findChildViewById(rootView, id);
      if (viewMedia == null) {
        break missingId;
      }

      id = R.id.view_micro;
      TextView viewMicro = ViewBindings.findChildViewById(rootView, id);
      if (viewMicro == null) {
        break missingId;
      }

      return new DialogPermisionGrandBinding((LinearLayout) rootView, grandPermission, viewMedia,
          viewMicro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
