/*
 * Holds typed references to four descendant views of the dialog_delete_tag layout. inflate builds
 * the view tree from the layout and passes it to bind, which checks each required id in turn and
 * throws at the first absent one, so a returned instance always has every field set.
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

public final class DialogDeleteTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDiscard;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final View view1;

  private DialogDeleteTagBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDiscard, @NonNull TextView tvRecord, @NonNull View view1) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDiscard = tvDiscard;
    this.tvRecord = tvRecord;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated root instead of parent;
    // the manual addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_delete_tag, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteTagBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the last id tried, which is the missing one. Lookups run tvCancel,
    // tvDiscard, tvRecord, view1, so only the first missing id in that order is reported.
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

      return new DialogDeleteTagBinding((LinearLayout) rootView, tvCancel, tvDiscard, tvRecord,
          view1);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
