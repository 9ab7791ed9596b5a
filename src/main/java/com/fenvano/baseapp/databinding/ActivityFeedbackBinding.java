/*
 * Binds activity_feedback, with a LinearLayout root, to the send button, tag chip group and
 * message field that FeedbackActivity uses. inflate creates the views and passes the root to bind.
 * bind checks the three children in a fixed order: button, chip group, then text field. The first
 * one not found stops the search and raises an exception with that view's resource name, so the
 * binding is never built with a null field.
 */
package com.fenvano.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.fenvano.baseapp.R;

/**
 * Binding for activity_feedback: the tags, the message and the send button.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final EditText edtContent;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSend,
      @NonNull ChipGroup chipGroup, @NonNull EditText edtContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.chipGroup = chipGroup;
    this.edtContent = edtContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the view is
    // attached below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id is the view that
    // was not found.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSend, chipGroup, edtContent);
    }
    // Reached only through a break; the resource name makes the thrown message readable, for
    // example naming edt_content when only the text field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
