/*
 * Binds R.layout.dialog_sampling_rate, whose single required child is the rlSampling RecyclerView
 * under a LinearLayout root.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class DialogSamplingRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Handed back exactly as found; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rlSampling;

  private DialogSamplingRateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlSampling) {
    this.rootView = rootView;
    this.rlSampling = rlSampling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSamplingRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSamplingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.dialog_sampling_rate, parent, false);
    // Attaching on request dereferences parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSamplingRateBinding bind(@NonNull View rootView) {
    int id;
    // The block has one lookup, so a break always means rlSampling is missing, and the message
    // names it.
    missingId: {
      id = R.id.rlSampling;
      RecyclerView rlSampling = ViewBindings.findChildViewById(rootView, id);
      if (rlSampling == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DialogSamplingRateBinding((LinearLayout) rootView, rlSampling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
