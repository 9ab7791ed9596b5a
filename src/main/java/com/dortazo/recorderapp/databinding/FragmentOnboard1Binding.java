/*
 * Wraps the first onboarding layout, whose root is a LinearLayout; it exposes no child views, so
 * the binding carries only that root. inflate builds the tree and hands it to bind, which checks
 * only that the root is non-null and can be cast to LinearLayout.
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

public final class FragmentOnboard1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentOnboard1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it by hand when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_onboard_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboard1Binding bind(@NonNull View rootView) {
    // With no children to look up, nothing else would catch a null root. A root that is not a
    // LinearLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentOnboard1Binding((LinearLayout) rootView);
  }
}
