/*
 * Wraps the root of an inflated fragment_dialog_loading_voice layout so it can be used through the
 * ViewBinding interface; inflate builds the tree and bind casts the root.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortazo.recorderapp.R;

/**
 * Binding of R.layout.fragment_dialog_loading_voice. The layout has no view with an id, so the
 * root is all it holds.
 */
public final class FragmentDialogLoadingVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentDialogLoadingVoiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLoadingVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLoadingVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, in which case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_loading_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLoadingVoiceBinding bind(@NonNull View rootView) {
    // With no lookups, bind cannot throw the missing-view error; its only failure is a
    // ClassCastException if the root is not a LinearLayout.
    return new FragmentDialogLoadingVoiceBinding((LinearLayout) rootView);
  }
}
